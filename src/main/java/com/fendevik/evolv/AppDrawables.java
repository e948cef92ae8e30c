package com.fendevik.evolv;

/** Resource ids that callers read by name, each pointing at the resource of that name. */
public abstract class AppDrawables {
    public static int ic_clear = R.drawable.ic_clear;
    public static int increase = R.drawable.increase;
    public static int menuButtonTrailingIcon = R.drawable.menu_button_trailing_icon;
    public static int minus = R.drawable.minus;
    public static int natural = R.drawable.natural;
    public static int negative = R.drawable.negative;
    public static int positive = R.drawable.positive;
    public static int trash = R.drawable.trash;
    public static int warning = R.drawable.warning;
}
