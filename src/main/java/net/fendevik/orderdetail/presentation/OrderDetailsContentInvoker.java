/*
 * Packs nine order, payment and UI references into a no-argument Kotlin function. When it is
 * called, it forwards them unchanged to OrderDetailsScreenKt.onOrderDetailsContentAction and
 * returns that call's result. The constructor only stores the references, so every invoke passes
 * the same captured objects. A caller can therefore hand this object around as a callback and
 * trigger the action later, without holding the values itself.
 */
package net.fendevik.orderdetail.presentation;

import android.content.Context;

import androidx.compose.runtime.k0;

import kotlin.jvm.functions.Function0;

import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel;
import net.fendevik.core.HomeActivity;
import net.fendevik.core.payment.presentation.PaymentViewModel;
import net.fendevik.orderdetail.domain.model.OrderDetails;
import net.fendevik.orderdetail.domain.model.OrderInfo;

public final class OrderDetailsContentInvoker implements Function0 {
    public final OrderDetails orderDetails;

    public final PaymentViewModel paymentViewModel;

    public final OrderDetailsViewModel viewModel;

    public final OrderInfo orderInfo;

    public final k0 composeState;

    public final Context context;

    /**
     * Stored and passed on; this class never calls it itself.
     */
    public final Function0 onAction;

    public final PaymentCardsViewModel paymentCardsViewModel;

    public final HomeActivity homeActivity;

    /**
     * Arguments are kept exactly as given, with no null checks and no copies.
     */
    public OrderDetailsContentInvoker(
            final OrderDetails orderDetails,
            final PaymentViewModel paymentViewModel,
            final OrderDetailsViewModel viewModel,
            final OrderInfo orderInfo,
            final k0 composeState,
            final Context context,
            final Function0 onAction,
            final PaymentCardsViewModel paymentCardsViewModel,
            final HomeActivity homeActivity) {
        this.orderDetails = orderDetails;
        this.paymentViewModel = paymentViewModel;
        this.viewModel = viewModel;
        this.orderInfo = orderInfo;
        this.composeState = composeState;
        this.context = context;
        this.onAction = onAction;
        this.paymentCardsViewModel = paymentCardsViewModel;
        this.homeActivity = homeActivity;
    }

    @Override
    public final Object invoke() {
        // The argument order must match the callee's parameters, and here onAction comes before
        // paymentCardsViewModel, which differs from the order used by the payment invoker.
        return
                OrderDetailsScreenKt.onOrderDetailsContentAction(
                        this.orderDetails,
                        this.paymentViewModel,
                        this.viewModel,
                        this.orderInfo,
                        this.composeState,
                        this.context,
                        this.onAction,
                        this.paymentCardsViewModel,
                        this.homeActivity
                );
    }
}
