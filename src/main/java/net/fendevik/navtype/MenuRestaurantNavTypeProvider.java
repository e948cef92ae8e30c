/*
 * Holds one MenuRestaurant nav type, built at class load from a Compose Destinations parcelable
 * serializer for MenuRestaurant.class.
 */
package net.fendevik.navtype;

import net.fendevik.menu.domain.model.MenuRestaurant;

public abstract class MenuRestaurantNavTypeProvider {
    private static final MenuRestaurantNavType navType = new MenuRestaurantNavType((com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer) new com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer(MenuRestaurant.class));

    /**
     * Returns the same instance on every call.
     */
    public static final MenuRestaurantNavType getNavType() {
        return navType;
    }
}
