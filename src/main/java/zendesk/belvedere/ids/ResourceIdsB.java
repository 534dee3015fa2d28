/*
 * Two consecutive int constants; editing one needs recompiling every reader.
 */
package zendesk.belvedere.ids;

public final class ResourceIdsB {

    public static final int firstId = 2130968798;
    public static final int secondId = 2130968799;
}
