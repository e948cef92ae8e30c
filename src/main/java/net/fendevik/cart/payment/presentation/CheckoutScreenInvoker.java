/*
 * Turns the eleven values needed by CheckoutScreenKt.onCheckoutScreenAction into a no-argument
 * function: the constructor copies them into final fields and invoke passes them back in the same
 * order. Because invoke takes no input, every call repeats the action with the references captured
 * at construction. Anything the action must observe later has to reach it through those held
 * objects.
 */
package net.fendevik.cart.payment.presentation;

import androidx.compose.runtime.i1;
import androidx.compose.runtime.k0;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.N;

import net.fendevik.address.presentation.state.AddressState;
import net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModel;
import net.fendevik.cart.v2.domain.model.CartMenuItemsList;
import net.fendevik.cart.v2.domain.model.CartRestaurant;

public final class CheckoutScreenInvoker implements Function0 {

    public final k0 stateHolder;

    public final CheckoutViewModel checkoutViewModel;

    public final CartRestaurant restaurant;

    public final N coroutineScope;

    /**
     * May be null; the boxed value fixed at construction is what every later invoke passes on.
     */
    public final Long selectedId;

    public final AddressState addressState;

    public final CartMenuItemsList cartItems;

    /**
     * stateHolder, pendingState, expandedState and visibleState all have type k0, so only their
     * order separates them; reordering the constructor parameters or the call arguments would
     * still compile.
     */
    public final k0 pendingState;

    public final i1 uiState;

    public final k0 expandedState;

    public final k0 visibleState;

    public CheckoutScreenInvoker(
        final k0 stateHolder,
        final CheckoutViewModel checkoutViewModel,
        final CartRestaurant restaurant,
        final N coroutineScope,
        final Long selectedId,
        final AddressState addressState,
        final CartMenuItemsList cartItems,
        final k0 pendingState,
        final i1 uiState,
        final k0 expandedState,
        final k0 visibleState
    ) {
        this.stateHolder = stateHolder;
        this.checkoutViewModel = checkoutViewModel;
        this.restaurant = restaurant;
        this.coroutineScope = coroutineScope;
        this.selectedId = selectedId;
        this.addressState = addressState;
        this.cartItems = cartItems;
        this.pendingState = pendingState;
        this.uiState = uiState;
        this.expandedState = expandedState;
        this.visibleState = visibleState;
    }

    /**
     * Returns whatever onCheckoutScreenAction returns, unchanged; no input is read, so the result
     * depends only on the captured fields.
     */
    @Override
    public final Object invoke() {
        return CheckoutScreenKt.onCheckoutScreenAction(
            this.stateHolder,
            this.checkoutViewModel,
            this.restaurant,
            this.coroutineScope,
            this.selectedId,
            this.addressState,
            this.cartItems,
            this.pendingState,
            this.uiState,
            this.expandedState,
            this.visibleState
        );
    }
}
