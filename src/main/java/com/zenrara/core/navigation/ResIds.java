package com.zenrara.core.navigation;

import net.fendevik.R;

/**
 * Five consecutive IDs, each one above the previous. The fields are public and not final.
 */
public abstract class ResIds {
    public static int firstStringRes = 2132017459;
    public static int secondStringRes = 2132017460;
    public static int thirdStringRes = 2132017461;
    public static int fourthStringRes = 2132017462;
    public static int fifthStringRes = 2132017463;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int accountTitle = R.string.accountTitle;
    public static int cartsTitle = R.string.carts_title;
    public static int categoriesTitle = R.string.categories_title;
    public static int homeTitle = R.string.home_title;
    public static int storesTitle = R.string.stores_title;
}
