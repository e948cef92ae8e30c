package net.fendevik.navtype;

import net.fendevik.loyalityprogram.domain.model.CartItemsArgs;

public abstract class CartItemsArgsNavTypeProvider {
    /**
     * Wraps CartItemsArgs.class. One instance, built during class initialization, serves all
     * calls.
     */
    private static final CartItemsArgsNavType navType = new CartItemsArgsNavType(new com.ramcosta.composedestinations.navargs.parcelable.a(CartItemsArgs.class));

    public static final CartItemsArgsNavType getNavType() {
        return navType;
    }
}
