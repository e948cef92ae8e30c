/*
 * Stores the inputs of a product component call and replays them. Invoking it with a Composer and
 * an Integer passes the stored values, in declaration order, to
 * ProductComponentsKt.recomposeProductComponent. The booleans and strings are fixed at
 * construction, so a replay uses the values from the call that created it.
 */
package com.zenrara.branches.presentation.product.components;

import androidx.compose.runtime.Composer;

import com.zenrara.branches.domain.model.ProductType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProductComponentLambda implements Function2 {

    public final String productName;

    public final String productImage;

    public final String storeName;

    public final boolean isSpecialProduct;

    public final Function0 onBackClick;

    public final Function0 onCartClick;

    public final boolean canCheckout;

    public final boolean showCheckoutButton;

    public final Function0 onShareClick;

    public final boolean showCartButton;

    public final Function1 showCartItemSheet;

    public final boolean showBackButton;

    public final ProductType productType;

    /**
     * The first trailing constructor int (changed) is kept here and the second (changed1) in
     * $changed; both go to the target in that order.
     */
    public final int $mask0;

    public final int $changed;

    /**
     * Each parameter maps onto the field in the same position, and no value is checked for null
     * here.
     */
    public ProductComponentLambda(String productName, String productImage, String storeName, boolean isSpecialProduct, Function0 onBackClick, Function0 onCartClick, boolean canCheckout, boolean showCheckoutButton, Function0 onShareClick, boolean showCartButton, Function1 showCartItemSheet, boolean showBackButton, ProductType productType, int changed, int changed1) {
        this.productName = productName;
        this.productImage = productImage;
        this.storeName = storeName;
        this.isSpecialProduct = isSpecialProduct;
        this.onBackClick = onBackClick;
        this.onCartClick = onCartClick;
        this.canCheckout = canCheckout;
        this.showCheckoutButton = showCheckoutButton;
        this.onShareClick = onShareClick;
        this.showCartButton = showCartButton;
        this.showCartItemSheet = showCartItemSheet;
        this.showBackButton = showBackButton;
        this.productType = productType;
        this.$mask0 = changed;
        this.$changed = changed1;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Five of the arguments are booleans and three are Function0, so a swapped position
        // compiles silently; check the order against recomposeProductComponent when editing. The
        // Integer cast throws ClassCastException for any other type.
        return ProductComponentsKt.recomposeProductComponent(this.productName,
                this.productImage,
                this.storeName,
                this.isSpecialProduct,
                this.onBackClick,
                this.onCartClick,
                this.canCheckout,
                this.showCheckoutButton,
                this.onShareClick,
                this.showCartButton,
                this.showCartItemSheet,
                this.showBackButton,
                this.productType,
                this.$mask0,
                this.$changed,
                (Composer) composer,
                (Integer) changed);
    }

}
