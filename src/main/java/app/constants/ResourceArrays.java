package app.constants;

public final class ResourceArrays {

    // Attribute resource ids.
    public static final int[] attrIds = {
        2130968749,
        2130969392,
        2130969397
    };

    /**
     * Style resource ids, held as raw ints like attrIds above.
     */
    public static final int[] styleIds = {
        2130968893,
        2130968976
    };

    /**
     * The ProfileEditText attributes (0 editable, 1 fieldHint), which ProfileLinearArrow reads too:
     * the same ids as styleIds.
     */
    public static final int[] ProfileEditText = styleIds;

}
