// Stand-in for the R class of Zendesk's compose UI library (not served): the library's resources
// that the app names are defined in the app's res/, so each field points at the app's resource.
package zendesk.ui.compose.android;

public final class R {
    private R() {}

    public static final class color {
        public static final int zui_color_background = net.fendevik.R.color.zui_color_background;
        public static final int zui_color_divider = net.fendevik.R.color.zui_color_divider;
        public static final int zui_color_highlight = net.fendevik.R.color.zui_color_highlight;
        public static final int zui_color_warning = net.fendevik.R.color.zui_color_warning;
    }

    public static final class dimen {
        public static final int zui_margin_xxsmall = net.fendevik.R.dimen.zui_margin_xxsmall;
        public static final int zui_receipt_failed_icon_offset = net.fendevik.R.dimen.zui_receipt_failed_icon_offset;
    }

    public static final class drawable {
        public static final int zui_ic_clock = net.fendevik.R.drawable.zui_ic_clock;
        public static final int zui_ic_double_right = net.fendevik.R.drawable.zui_ic_double_right;
        public static final int zui_ic_exclamation_filled = net.fendevik.R.drawable.zui_ic_exclamation_filled;
    }
}
