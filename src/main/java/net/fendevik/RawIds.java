package net.fendevik;

public abstract class RawIds {
    public static int id_7f0d001c = 2131558428;
    /**
     * Unlike its neighbour, this field is named. Its value is 0x7f0d00de, and it keys
     * DataBinderMapperImpl's layout table.
     */
    public static int sheet_faq = 2131558622;
}
