package net.fendevik;

public abstract class ViewIds {
    /**
     * Each value is its name's hex in decimal. For example, 0x7f090013 = 2131296275.
     */
    public static int id_7f090001 = 2131296257;
    public static int id_7f090002 = 2131296258;
    public static int id_7f090003 = 2131296259;
    public static int id_7f090004 = 2131296260;
    public static int id_7f090005 = 2131296261;
    public static int id_7f090006 = 2131296262;
    public static int id_7f090013 = 2131296275;
    public static int id_7f090014 = 2131296276;
}
