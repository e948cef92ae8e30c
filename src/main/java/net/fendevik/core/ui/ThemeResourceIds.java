package net.fendevik.core.ui;

/**
 * Raw resource ids, named after their hexadecimal values.
 */
public abstract class ThemeResourceIds {

    /**
     * Each value must stay equal to the hexadecimal number in its field name. These fields are
     * public and non-final, so they are not compile-time constants and cannot serve as switch case
     * labels.
     */
    public static int resource7f130070 = 2132017264;
    public static int resource7f130314 = 2132017940;
    public static int resource7f130361 = 2132018017;
    public static int resource7f13037b = 2132018043;
    public static int resource7f1304b8 = 2132018360;
    public static int resource7f1304b9 = 2132018361;
    public static int resource7f1304ba = 2132018362;
    public static int resource7f1304fb = 2132018427;
    public static int resource7f1305e8 = 2132018664;
    public static int resource7f1306d0 = 2132018896;
    public static int resource7f13072c = 2132018988;
    public static int resource7f130904 = 2132019460;
    public static int resource7f130905 = 2132019461;
    public static int resource7f130906 = 2132019462;
    public static int resource7f130907 = 2132019463;
    public static int resource7f130908 = 2132019464;
    public static int resource7f130909 = 2132019465;
    public static int resource7f13095d = 2132019549;
    public static int resource7f1309e4 = 2132019684;
    public static int resource7f130a34 = 2132019764;
    public static int resource7f130aa5 = 2132019877;
    public static int resource7f130af0 = 2132019952;
    public static int resource7f130b1a = 2132019994;
    public static int resource7f130b1b = 2132019995;
}
