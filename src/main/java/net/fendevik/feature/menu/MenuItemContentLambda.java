/*
 * Captures every argument of one CouponBottomSheetKt.couponBottomSheetEntry call except the
 * composer and trailing int, so the call can be replayed as a two-argument function with a new
 * composer and int each time.
 */
package net.fendevik.feature.menu;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable content that invokes [CouponBottomSheetKt.couponBottomSheetEntry] with the
 * captured arguments and the composer it is called with.
 */
public final class MenuItemContentLambda implements Function2 {
    public final Function0 onClick;
    public final String title;
    public final String subtitle;
    public final String price;
    public final String imageUrl;
    public final boolean enabled;
    /**
     * Quantity, like every other field, is fixed at construction, so showing a different quantity
     * needs a new instance.
     */
    public final int quantity;
    public final MenuItemModel menuItem;
    public final int changed;
    public final int extraFlags;

    public MenuItemContentLambda(Function0 onClick, String title, String subtitle, String price, String imageUrl,
            boolean enabled, int quantity, MenuItemModel menuItem, int changed, int extraFlags) {
        this.onClick = onClick;
        this.title = title;
        this.subtitle = subtitle;
        this.price = price;
        this.imageUrl = imageUrl;
        this.enabled = enabled;
        this.quantity = quantity;
        this.menuItem = menuItem;
        this.changed = changed;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
       // The first argument must be a Composer and the second a non-null Integer, or the cast or
       // unboxing throws; the entry's Unit result is returned as is.
       final Unit unit =  CouponBottomSheetKt.couponBottomSheetEntry( onClick,  title,  subtitle,  price,  imageUrl,  enabled,  quantity,  menuItem,  changed,  extraFlags,  (Composer) composer, ((Integer) num).intValue());
       return unit;
    }
}
