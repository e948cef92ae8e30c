/*
 * Captures the screen-level arguments and exposes them as a no-argument Kotlin function. Calling
 * it forwards them to OrderDetailsScreenKt.onOrderDetailsScreenAction and returns its result.
 * Because the values are fixed at construction, the same call can be fired repeatedly from a
 * callback.
 */
package net.fendevik.orderdetail.presentation;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

import net.fendevik.orderdetail.domain.model.OrderInfo;
import net.fendevik.orderdetail.presentation.states.OrderDetailsState;

public final class OrderDetailsScreenInvoker implements Function0 {
    public final Activity activity;

    /**
     * The array is stored by reference, so any change the caller makes to its elements is visible
     * when invoke runs.
     */
    public final String[] items;

    public final OrderDetailsState state;

    public final Function0 onAction;

    public final com.ramcosta.composedestinations.navigation.h navigator;

    public final OrderInfo orderInfo;

    public OrderDetailsScreenInvoker(
            final Activity activity,
            final String[] items,
            final OrderDetailsState state,
            final Function0 onAction,
            final com.ramcosta.composedestinations.navigation.h navigator,
            final OrderInfo orderInfo) {
        this.activity = activity;
        this.items = items;
        this.state = state;
        this.onAction = onAction;
        this.navigator = navigator;
        this.orderInfo = orderInfo;
    }

    @Override
    public final Object invoke() {
        // The argument order mirrors the constructor and must stay aligned with the callee's
        // parameter list.
        return
                OrderDetailsScreenKt.onOrderDetailsScreenAction(
                        this.activity,
                        this.items,
                        this.state,
                        this.onAction,
                        this.navigator,
                        this.orderInfo
                );
    }
}
