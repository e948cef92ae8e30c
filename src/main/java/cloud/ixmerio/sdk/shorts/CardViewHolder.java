/*
 * Holds integer resource values in public static fields that are not final. Most are literals
 * named after their own hexadecimal value, and the named members take their values from R.layout
 * of this package when the class initializes.
 */
package cloud.ixmerio.sdk.shorts;

public abstract class CardViewHolder {
    /**
     * A literal rather than an R.layout reference, so it keeps this number whatever the resources
     * hold.
     */
    public static int cardViewLayout = 2131558435;
    /**
     * Worked example: 2131558522 written in hexadecimal is 0x7f0d007a, which matches the name.
     */
    public static int res7f0d007a = 2131558522;
    public static int res7f0d007b = 2131558523;
    public static int res7f0d007c = 2131558524;
    public static int res7f0d007d = 2131558525;
    public static int res7f0d007e = 2131558526;
    public static int res7f0d007f = 2131558527;
    public static int res7f0d0080 = 2131558528;
    public static int res7f0d0081 = 2131558529;
    public static int res7f0d0082 = 2131558530;
    public static int res7f0d0083 = 2131558531;
    public static int res7f0d0084 = 2131558532;
    public static int res7f0d0101 = 2131558657;
    public static int res7f0d0102 = 2131558658;
    public static int res7f0d0105 = 2131558661;
    public static int res7f0d0106 = 2131558662;
    public static int res7f0d0107 = 2131558663;
    public static int res7f0d0108 = 2131558664;
    public static int res7f0d0109 = 2131558665;
    public static int res7f0d010a = 2131558666;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int horizontalTypeViewLayout = R.layout.horizontal_type_view_layout;
    public static int layoutId = R.layout.layout_id;
    public static int shortformPreview = R.layout.shortform_preview;
    public static int shortformPreviewPopup = R.layout.shortform_preview_popup;
    /**
     * Shares its name with IxmeRioShortformIdRes.youtubeView, which holds an R.id value, so the
     * two are not interchangeable.
     */
    public static int youtubeView = R.layout.youtube_view;
}
