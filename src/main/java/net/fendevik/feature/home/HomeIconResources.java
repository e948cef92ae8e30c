/*
 * Holds ints as mutable static fields: thirteen fixed numbers under generic names, then eight
 * values copied by name from R.drawable when the class initialises. None of the fields are final,
 * so any code may reassign one, and later readers, such as CategoryRestaurantsListContent with
 * iconResIdA, see the new value.
 */
package net.fendevik.feature.home;

public abstract class HomeIconResources {
    public static int iconResIdA = 2131231473;
    public static int iconResIdB = 2131231478;
    public static int iconResIdC = 2131231486;
    public static int iconResIdSensitive = 2131231487;
    public static int iconResIdE = 2131231531;
    public static int iconResIdF = 2131231616;
    public static int iconResIdG = 2131231675;
    public static int iconResIdH = 2131231724;
    public static int iconResIdI = 2131231728;
    public static int iconResIdJ = 2131231731;
    public static int iconResIdK = 2131231733;
    public static int iconResIdL = 2131231801;
    public static int iconResIdM = 2131231912;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int bannerError = R.drawable.banner_error;
    public static int bannerLoading = R.drawable.banner_loading;
    public static int close = R.drawable.close;
    public static int nearestBy = R.drawable.nearest_by;
    public static int offers = R.drawable.offers;
    public static int prime = R.drawable.prime;
    public static int selectedTagIcon = R.drawable.selected_tag_icon;
    public static int viewAllIcon = R.drawable.view_all_icon;
}
