/*
 * Public, non-final static ints: eight fixed numbers named by their own hex value, and fifteen
 * fields that copy R.font entries when the class initializes.
 */
package net.fendevik;

public abstract class ViewIds {
    /**
     * 0x7F090001 is 2130706432 + 589824 + 1 = 2131296257, matching the name.
     */
    public static int id_7f090001 = 2131296257;
    public static int id_7f090002 = 2131296258;
    public static int id_7f090003 = 2131296259;
    public static int id_7f090004 = 2131296260;
    public static int id_7f090005 = 2131296261;
    public static int id_7f090006 = 2131296262;
    /**
     * The numbering jumps from 0x7F090006 to 0x7F090013; only the declared values exist, and each
     * still matches its name.
     */
    public static int id_7f090013 = 2131296275;
    public static int id_7f090014 = 2131296276;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int altBoldFont = R.font.alt_bold_font;
    public static int altMediumFont = R.font.alt_medium_font;
    public static int altRegularFont = R.font.alt_regular_font;
    public static int alternateFont = R.font.alternate_font;
    public static int boldFont = R.font.bold_font;
    public static int defaultBoldFont = R.font.default_bold_font;
    public static int defaultMediumFont = R.font.default_medium_font;
    public static int defaultRegularFont = R.font.default_regular_font;
    /**
     * The four flagged fields each copy a distinct R.font entry; nothing in this class chooses
     * among them.
     */
    public static int flaggedAlternateFont = R.font.flagged_alternate_font;
    public static int flaggedBoldFont = R.font.flagged_bold_font;
    public static int flaggedMediumFont = R.font.flagged_medium_font;
    public static int flaggedRegularFont = R.font.flagged_regular_font;
    public static int mediumFont = R.font.medium_font;
    public static int regularFont = R.font.regular_font;
    public static int toastFont = R.font.toast_font;
}
