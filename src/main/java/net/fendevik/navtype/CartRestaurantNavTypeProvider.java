package net.fendevik.navtype;

import net.fendevik.cart.v2.domain.model.CartRestaurant;

public abstract class CartRestaurantNavTypeProvider {
    /**
     * The parcelable wrapper is given CartRestaurant.class, and the same object is returned each
     * time.
     */
    private static final CartRestaurantNavType navType = new CartRestaurantNavType(new com.ramcosta.composedestinations.navargs.parcelable.a(CartRestaurant.class));

    public static final CartRestaurantNavType getNavType() {
        return navType;
    }
}
