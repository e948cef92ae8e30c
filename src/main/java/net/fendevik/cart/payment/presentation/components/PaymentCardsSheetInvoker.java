/*
 * Ties ten captured values to PaymentCardsBottomSheetKt.populatePaymentCards and exposes the call
 * as a one-argument function whose argument is cast to u and passed last. The constructor stores
 * the values in final fields, and invoke forwards them in constructor order. The two booleans are
 * therefore frozen at construction, while the view model, the holders and the callbacks are shared
 * references.
 */
package net.fendevik.cart.payment.presentation.components;

import androidx.compose.foundation.lazy.u;
import androidx.compose.runtime.i1;
import androidx.compose.runtime.k0;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.N;

import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel;
import net.fendevik.core.HomeActivity;

public final class PaymentCardsSheetInvoker implements Function1 {

    public final PaymentCardsViewModel paymentCardsViewModel;

    /**
     * isLoading and isEnabled are adjacent booleans of the same type, so swapping them at the
     * constructor call would compile and reach the wrong parameter.
     */
    public final boolean isLoading;

    public final boolean isEnabled;

    /**
     * onCardSelected and onDismiss are only passed on; this class calls neither.
     */
    public final Function1 onCardSelected;

    public final k0 selectedState;

    public final N coroutineScope;

    public final HomeActivity activity;

    public final k0 expandedState;

    public final i1 uiState;

    public final Function0 onDismiss;

    public PaymentCardsSheetInvoker(
        final PaymentCardsViewModel paymentCardsViewModel,
        final boolean isLoading,
        final boolean isEnabled,
        final Function1 onCardSelected,
        final k0 selectedState,
        final N coroutineScope,
        final HomeActivity activity,
        final k0 expandedState,
        final i1 uiState,
        final Function0 onDismiss
    ) {
        this.paymentCardsViewModel = paymentCardsViewModel;
        this.isLoading = isLoading;
        this.isEnabled = isEnabled;
        this.onCardSelected = onCardSelected;
        this.selectedState = selectedState;
        this.coroutineScope = coroutineScope;
        this.activity = activity;
        this.expandedState = expandedState;
        this.uiState = uiState;
        this.onDismiss = onDismiss;
    }

    /**
     * A non-null argument of another type throws ClassCastException before populatePaymentCards
     * runs; the result is returned unchanged.
     */
    @Override
    public final Object invoke(final Object o) {
        return PaymentCardsBottomSheetKt.populatePaymentCards(
            this.paymentCardsViewModel,
            this.isLoading,
            this.isEnabled,
            this.onCardSelected,
            this.selectedState,
            this.coroutineScope,
            this.activity,
            this.expandedState,
            this.uiState,
            this.onDismiss,
            (u)o
        );
    }
}
