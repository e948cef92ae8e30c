/*
 * Captures ten arguments for OrderDetailsScreenKt.OrderDetailsPaymentContent and exposes the call
 * as a two-argument Kotlin function. Each invoke adds the two values supplied at call time after
 * the stored ones: the first is cast to the imported runtime i type and the second to Integer. If
 * either slot holds the wrong runtime type, a ClassCastException is thrown before the callee runs.
 * The stored fields stay fixed for the object's lifetime, so repeated calls differ only in those
 * two arguments.
 */
package net.fendevik.orderdetail.presentation;

import android.content.Context;

import androidx.compose.runtime.i;
import androidx.compose.runtime.k0;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel;
import net.fendevik.core.HomeActivity;
import net.fendevik.core.payment.presentation.PaymentViewModel;
import net.fendevik.orderdetail.domain.model.OrderDetails;
import net.fendevik.orderdetail.domain.model.OrderInfo;

public final class OrderDetailsPaymentInvoker implements Function2 {
    public final OrderDetails orderDetails;

    public final PaymentViewModel paymentViewModel;

    public final OrderDetailsViewModel viewModel;

    public final OrderInfo orderInfo;

    public final k0 composeState;

    public final Context context;

    public final HomeActivity homeActivity;

    public final PaymentCardsViewModel paymentCardsViewModel;

    public final Function0 onAction;

    /**
     * Fixed at construction and sent on every call, unlike p2, which can change from one
     * invocation to the next.
     */
    public final int changedFlags;

    public OrderDetailsPaymentInvoker(
            final OrderDetails orderDetails,
            final PaymentViewModel paymentViewModel,
            final OrderDetailsViewModel viewModel,
            final OrderInfo orderInfo,
            final k0 composeState,
            final Context context,
            final HomeActivity homeActivity,
            final PaymentCardsViewModel paymentCardsViewModel,
            final Function0 onAction,
            final int changedFlags) {
        this.orderDetails = orderDetails;
        this.paymentViewModel = paymentViewModel;
        this.viewModel = viewModel;
        this.orderInfo = orderInfo;
        this.composeState = composeState;
        this.context = context;
        this.homeActivity = homeActivity;
        this.paymentCardsViewModel = paymentCardsViewModel;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // The argument order must match the callee, with homeActivity and paymentCardsViewModel
        // before onAction, which is the reverse of the content invoker. A null p2 is passed
        // through as a null Integer.
        return
                OrderDetailsScreenKt.OrderDetailsPaymentContent(
                        this.orderDetails,
                        this.paymentViewModel,
                        this.viewModel,
                        this.orderInfo,
                        this.composeState,
                        this.context,
                        this.homeActivity,
                        this.paymentCardsViewModel,
                        this.onAction,
                        this.changedFlags,
                        (i) p1,
                        (Integer) p2
                );
    }
}
