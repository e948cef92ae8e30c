package net.fendevik.navtype;

import net.fendevik.menu.domain.model.MenuRestaurant;

public abstract class MenuRestaurantNavTypeProvider {
    /**
     * Wraps MenuRestaurant.class. getNavType always returns this one preinitialized instance.
     */
    private static final MenuRestaurantNavType navType = new MenuRestaurantNavType(new com.ramcosta.composedestinations.navargs.parcelable.a(MenuRestaurant.class));

    public static final MenuRestaurantNavType getNavType() {
        return navType;
    }
}
