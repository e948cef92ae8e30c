package com.zenrara.address;

/** Resource ids that callers read by name, each pointing at the resource of that name. */
public abstract class StringResources {
    public static int addressTypeHome = R.string.address_type_home;
    public static int addressTypeOffice = R.string.address_type_office;
    public static int addressTypeOther = R.string.address_type_other;
}
