/*
 * Holds one CartItemsArgs nav type, built at class load from a Compose Destinations parcelable
 * serializer for CartItemsArgs.class.
 */
package net.fendevik.navtype;

import net.fendevik.loyalityprogram.domain.model.CartItemsArgs;

public abstract class CartItemsArgsNavTypeProvider {
    private static final CartItemsArgsNavType navType = new CartItemsArgsNavType((com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer) new com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer(CartItemsArgs.class));

    /**
     * Returns the same instance on every call.
     */
    public static final CartItemsArgsNavType getNavType() {
        return navType;
    }
}
