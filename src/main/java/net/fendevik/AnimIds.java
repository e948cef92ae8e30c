package net.fendevik;

public abstract class AnimIds {
    /**
     * The value is 0x7f15013d written in decimal, as the field name shows.
     */
    public static int id_7f15013d = 2132083005;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int bottomSheetTheme = R.style.bottom_sheet_theme;
}
