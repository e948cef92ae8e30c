/*
 * Stores the arguments of one checkout content call so that it can be run later as a two-argument
 * function. The constructor copies thirteen object references and three ints into final fields.
 * invoke forwards all sixteen, in constructor order, to CheckoutScreenKt.checkoutScreenContent,
 * followed by the Composer and Integer it is given. The fields are never reassigned, so repeated
 * calls differ only in those last two arguments.
 */
package net.fendevik.cart.payment.presentation;

import androidx.compose.runtime.Composer;

import com.ramcosta.composedestinations.navigation.h;

import kotlin.jvm.functions.Function2;

import net.fendevik.address.presentation.state.AddressState;
import net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModel;
import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel;
import net.fendevik.cart.v2.domain.model.CartMenuItemsList;
import net.fendevik.cart.v2.domain.model.CartRestaurant;
import net.fendevik.cart.v2.presentation.CartItemsViewModel;
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList;
import net.fendevik.catalogcart.presentation.CatalogCartItemsViewModel;
import net.fendevik.core.payment.presentation.PaymentViewModel;

/**
 * Implements the raw Function2, so the compiler does not check argument types; invoke relies on
 * casts to recover a Composer and an Integer.
 */
public final class CheckoutScreenContentInvoker implements Function2 {

    public final h navigator;

    /**
     * resultNavigator and paymentResultNavigator share this type and are told apart only by
     * position, second and seventh in the forwarded call, so swapping them in the constructor
     * would still compile and reach the wrong parameter.
     */
    public final com.ramcosta.composedestinations.result.h resultNavigator;

    public final CartMenuItemsList cartItems;

    public final CartRestaurant restaurant;

    public final AddressState addressState;

    /**
     * A boxed Long that may be null; it is forwarded unchanged with no check here.
     */
    public final Long selectedId;

    public final com.ramcosta.composedestinations.result.h paymentResultNavigator;

    public final CheckoutViewModel checkoutViewModel;

    public final CartItemsViewModel cartItemsViewModel;

    public final CatalogCartItemsViewModel catalogCartItemsViewModel;

    public final PaymentCardsViewModel paymentCardsViewModel;

    public final PaymentViewModel paymentViewModel;

    public final CatalogCartMenuItemsList catalogCartItems;

    /**
     * changed, changed2 and changed3 are stored as given and passed right after catalogCartItems;
     * this class never reads or alters their bits.
     */
    public final int changed;

    public final int changed2;

    public final int changed3;

    /**
     * Assigns each parameter to the field of the same name without validation, so a null reference
     * is kept and only matters once checkoutScreenContent uses it.
     */
    public CheckoutScreenContentInvoker(
        final h navigator,
        final com.ramcosta.composedestinations.result.h resultNavigator,
        final CartMenuItemsList cartItems,
        final CartRestaurant restaurant,
        final AddressState addressState,
        final Long selectedId,
        final com.ramcosta.composedestinations.result.h paymentResultNavigator,
        final CheckoutViewModel checkoutViewModel,
        final CartItemsViewModel cartItemsViewModel,
        final CatalogCartItemsViewModel catalogCartItemsViewModel,
        final PaymentCardsViewModel paymentCardsViewModel,
        final PaymentViewModel paymentViewModel,
        final CatalogCartMenuItemsList catalogCartItems,
        final int changed,
        final int changed2,
        final int changed3
    ) {
        this.navigator = navigator;
        this.resultNavigator = resultNavigator;
        this.cartItems = cartItems;
        this.restaurant = restaurant;
        this.addressState = addressState;
        this.selectedId = selectedId;
        this.paymentResultNavigator = paymentResultNavigator;
        this.checkoutViewModel = checkoutViewModel;
        this.cartItemsViewModel = cartItemsViewModel;
        this.catalogCartItemsViewModel = catalogCartItemsViewModel;
        this.paymentCardsViewModel = paymentCardsViewModel;
        this.paymentViewModel = paymentViewModel;
        this.catalogCartItems = catalogCartItems;
        this.changed = changed;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }

    /**
     * A first argument that is not a Composer, or a second that is not an Integer, throws
     * ClassCastException before checkoutScreenContent runs; a null second argument passes the cast
     * and is forwarded as null.
     */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Whatever checkoutScreenContent returns goes back to the caller unchanged.
        return CheckoutScreenKt.checkoutScreenContent(
            this.navigator,
            this.resultNavigator,
            this.cartItems,
            this.restaurant,
            this.addressState,
            this.selectedId,
            this.paymentResultNavigator,
            this.checkoutViewModel,
            this.cartItemsViewModel,
            this.catalogCartItemsViewModel,
            this.paymentCardsViewModel,
            this.paymentViewModel,
            this.catalogCartItems,
            this.changed,
            this.changed2,
            this.changed3,
            (Composer)o,
            (Integer)o2
        );
    }
}
