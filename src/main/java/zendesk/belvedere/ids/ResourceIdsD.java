/*
 * Four int constants, two apart; readers inline them, so edits need recompiling.
 */
package zendesk.belvedere.ids;

public final class ResourceIdsD {

    public static final int firstId = 2131165268;
    public static final int secondId = 2131165270;
    public static final int thirdId = 2131165272;
    public static final int fourthId = 2131165274;
}
