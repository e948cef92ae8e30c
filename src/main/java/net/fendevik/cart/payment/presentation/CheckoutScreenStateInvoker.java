/*
 * Captures eleven values, including a callback, a boolean and a card id string, and runs
 * CheckoutScreenKt.onCheckoutStateAction with them when invoked with no arguments. The constructor
 * stores the values in final fields and invoke forwards them in the same order. Each call
 * therefore sees the values as they were at construction.
 */
package net.fendevik.cart.payment.presentation;

import androidx.compose.runtime.k0;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.N;

import net.fendevik.address.presentation.state.AddressState;
import net.fendevik.cart.payment.presentation.states.CheckoutPaymentState;
import net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModel;
import net.fendevik.cart.v2.domain.model.CartMenuItemsList;
import net.fendevik.cart.v2.domain.model.CartRestaurant;

public final class CheckoutScreenStateInvoker implements Function0 {

    /**
     * Only handed on as the first argument; this class never calls it.
     */
    public final Function0 onConfirm;

    public final CheckoutPaymentState paymentState;

    public final CheckoutViewModel checkoutViewModel;

    public final CartRestaurant restaurant;

    public final N coroutineScope;

    /**
     * A primitive copied at construction; a later change to whatever produced it does not reach
     * this invoker, so passing a new value needs a fresh instance.
     */
    public final boolean isEnabled;

    public final Long selectedId;

    public final AddressState addressState;

    public final CartMenuItemsList cartItems;

    /**
     * Strings are immutable, so, like isEnabled and selectedId, this is a fixed snapshot; it may
     * be null, since nothing checks it.
     */
    public final String selectedCardId;

    public final k0 errorState;

    public CheckoutScreenStateInvoker(
        final Function0 onConfirm,
        final CheckoutPaymentState paymentState,
        final CheckoutViewModel checkoutViewModel,
        final CartRestaurant restaurant,
        final N coroutineScope,
        final boolean isEnabled,
        final Long selectedId,
        final AddressState addressState,
        final CartMenuItemsList cartItems,
        final String selectedCardId,
        final k0 errorState
    ) {
        this.onConfirm = onConfirm;
        this.paymentState = paymentState;
        this.checkoutViewModel = checkoutViewModel;
        this.restaurant = restaurant;
        this.coroutineScope = coroutineScope;
        this.isEnabled = isEnabled;
        this.selectedId = selectedId;
        this.addressState = addressState;
        this.cartItems = cartItems;
        this.selectedCardId = selectedCardId;
        this.errorState = errorState;
    }

    /**
     * Returns the result of onCheckoutStateAction unchanged.
     */
    @Override
    public final Object invoke() {
        return CheckoutScreenKt.onCheckoutStateAction(
            this.onConfirm,
            this.paymentState,
            this.checkoutViewModel,
            this.restaurant,
            this.coroutineScope,
            this.isEnabled,
            this.selectedId,
            this.addressState,
            this.cartItems,
            this.selectedCardId,
            this.errorState
        );
    }
}
