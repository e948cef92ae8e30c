package net.fendevik;

public abstract class RawIds {
    public static int id_7f0d001c = 2131558428;
    /**
     * Unlike its neighbour, this field is named. Its value is 0x7f0d00de, and it keys
     * DataBinderMapperImpl's layout table.
     */
    public static int sheet_faq = 2131558622;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int activityAddNewCreditCard = R.layout.activity_add_new_credit_card;
    public static int eoyAnimation = R.raw.eoy_animation;
    public static int webPageSheetLayout = R.layout.sheet_faq;
}
