package net.fendevik;

public abstract class MiscIds {
    /**
     * The value is 0x7f0a03b2 in decimal. The field is not final, so reads are never inlined.
     */
    public static int id_7f0a03b2 = 2131362738;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int progressBar = R.id.progressBar;
}
