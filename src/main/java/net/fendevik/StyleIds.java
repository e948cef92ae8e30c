package net.fendevik;

public abstract class StyleIds {
    /**
     * Three consecutive ids, 0x7f120005 to 0x7f120007, i.e. 2131886085 to 2131886087.
     */
    public static int id_7f120005 = 2131886085;
    public static int id_7f120006 = 2131886086;
    public static int id_7f120007 = 2131886087;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int searchResultCount = R.plurals.search_result_count;
}
