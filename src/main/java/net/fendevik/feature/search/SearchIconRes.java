package net.fendevik.feature.search;

/**
 * Abstract, so it cannot be instantiated directly; it only holds static int ids.
 */
public abstract class SearchIconRes {
    public static int iconSearchEmpty = 2131231624;
    public static int iconRestaurant = 2131231625;
    public static int iconRestaurantItem = 2131231652;
    public static int iconGrocery = 2131231791;
    public static int iconGroceryItem = 2131231878;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int deleteAll = R.drawable.delete_all;
}
