/*
 * Holds one CartRestaurant nav type, built at class load from a Compose Destinations parcelable
 * serializer for CartRestaurant.class.
 */
package net.fendevik.navtype;

import net.fendevik.cart.v2.domain.model.CartRestaurant;

public abstract class CartRestaurantNavTypeProvider {
    private static final CartRestaurantNavType navType = new CartRestaurantNavType((com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer) new com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer(CartRestaurant.class));

    /**
     * Returns the same instance on every call.
     */
    public static final CartRestaurantNavType getNavType() {
        return navType;
    }
}
