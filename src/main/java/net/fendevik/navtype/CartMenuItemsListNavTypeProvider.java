/*
 * Holds one CartMenuItemsList nav type, built at class load from a Compose Destinations parcelable
 * serializer for CartMenuItemsList.class.
 */
package net.fendevik.navtype;

import net.fendevik.cart.v2.domain.model.CartMenuItemsList;

public abstract class CartMenuItemsListNavTypeProvider {
    private static final CartMenuItemsListNavType navType = new CartMenuItemsListNavType((com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer) new com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer(CartMenuItemsList.class));

    /**
     * Returns the same instance on every call.
     */
    public static final CartMenuItemsListNavType getNavType() {
        return navType;
    }
}
