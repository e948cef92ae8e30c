package com.fendevik.evolv;

/** Resource ids that callers read by name, each pointing at the resource of that name. */
public abstract class FontResources {
    public static int font1 = R.font.font1;
    public static int font2 = R.font.font2;
    public static int font3 = R.font.font3;
    public static int font4 = R.font.font4;
    public static int font5 = R.font.font5;
    public static int font6 = R.font.font6;
    public static int font7 = R.font.font7;
}
