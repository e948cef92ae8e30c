/*
 * Bundles twelve values with CheckoutScreenKt.onCheckoutSheetResult into a one-argument function.
 * The constructor copies the values into final fields, and invoke forwards them in constructor
 * order, adding its argument, cast to com.ramcosta.composedestinations.result.a, at the end. Each
 * call therefore reuses the same view models, activity, navigator and holders and differs only in
 * that last argument.
 */
package net.fendevik.cart.payment.presentation;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.i1;
import androidx.compose.runtime.k0;

import com.ramcosta.composedestinations.navigation.h;
import com.ramcosta.composedestinations.result.a;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.N;

import net.fendevik.cart.payment.presentation.viewmodels.CheckoutViewModel;
import net.fendevik.cart.v2.domain.model.CartRestaurant;
import net.fendevik.cart.v2.presentation.CartItemsViewModel;
import net.fendevik.core.HomeActivity;
import net.fendevik.core.payment.presentation.PaymentViewModel;

public final class CheckoutScreenSheetInvoker implements Function1 {

    public final CheckoutViewModel checkoutViewModel;

    public final PaymentViewModel paymentViewModel;

    /**
     * Keeps a strong reference to the HomeActivity while this object is reachable.
     */
    public final HomeActivity activity;

    public final CartRestaurant restaurant;

    public final N coroutineScope;

    public final CartItemsViewModel cartItemsViewModel;

    public final h navigator;

    /**
     * selectedState and expandedState share type k0, and uiState and sheetState share type i1;
     * each pair is distinguished only by position in the forwarded call.
     */
    public final k0 selectedState;

    public final i1 uiState;

    public final k0 expandedState;

    public final i1 sheetState;

    /**
     * Set from the constructor parameter named modalBottomSheetState and passed twelfth, just
     * before the cast argument.
     */
    public final ModalBottomSheetState bottomSheetState;

    public CheckoutScreenSheetInvoker(
        final CheckoutViewModel checkoutViewModel,
        final PaymentViewModel paymentViewModel,
        final HomeActivity activity,
        final CartRestaurant restaurant,
        final N coroutineScope,
        final CartItemsViewModel cartItemsViewModel,
        final h navigator,
        final k0 selectedState,
        final i1 uiState,
        final k0 expandedState,
        final i1 sheetState,
        final ModalBottomSheetState modalBottomSheetState
    ) {
        this.checkoutViewModel = checkoutViewModel;
        this.paymentViewModel = paymentViewModel;
        this.activity = activity;
        this.restaurant = restaurant;
        this.coroutineScope = coroutineScope;
        this.cartItemsViewModel = cartItemsViewModel;
        this.navigator = navigator;
        this.selectedState = selectedState;
        this.uiState = uiState;
        this.expandedState = expandedState;
        this.sheetState = sheetState;
        this.bottomSheetState = modalBottomSheetState;
    }

    /**
     * A non-null argument that is not an a throws ClassCastException before onCheckoutSheetResult
     * runs, while null passes the cast; the result is returned unchanged.
     */
    @Override
    public final Object invoke(final Object o) {
        return CheckoutScreenKt.onCheckoutSheetResult(
            this.checkoutViewModel,
            this.paymentViewModel,
            this.activity,
            this.restaurant,
            this.coroutineScope,
            this.cartItemsViewModel,
            this.navigator,
            this.selectedState,
            this.uiState,
            this.expandedState,
            this.sheetState,
            this.bottomSheetState,
            (a)o
        );
    }
}
