/*
 * Holds int constants in public static fields that callers read by name: ten fixed literals, and
 * six values copied from the R.string entry of the same name when the class is initialized.
 */
package net.fendevik.core.navigation;

public abstract class NavigationStyles {
  public static int styleA = 2132018437;
  public static int styleB = 2132018444;
  public static int styleC = 2132018510;
  public static int styleD = 2132018561;
  public static int styleE = 2132018627;
  public static int styleF = 2132018696;
  public static int styleG = 2132018703;
  public static int styleH = 2132018777;
  public static int styleI = 2132019413;
  public static int styleJ = 2132019793;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int cart = R.string.cart;
    /**
     * These fields are not final, so they are not compile-time constants and cannot serve as
     * switch case labels.
     */
    public static int checkout = R.string.checkout;
    public static int deliveryInfoTitle = R.string.delivery_info_title;
    public static int myCouponsTitle = R.string.my_coupons_title;
    public static int ordersTitle = R.string.orders_title;
    public static int postsTitle = R.string.posts_title;
}
