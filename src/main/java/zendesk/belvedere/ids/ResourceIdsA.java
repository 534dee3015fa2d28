/*
 * Two consecutive int constants that readers inline at compile time.
 */
package zendesk.belvedere.ids;

public final class ResourceIdsA {

    public static final int firstId = 2130771981;
    public static final int secondId = 2130771982;
}
