/*
 * Captures the coupon code, status flags, discount request, callbacks and padding of the order's
 * bottom view, and replays them through ConfirmOrderBottomViewKt.updateConfirmOrderBottomView
 * whenever this Function2 is invoked with a Composer and a changed value.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components;

import androidx.compose.runtime.Composer;

import com.zenrara.payment.domain.model.SamsungPayRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ConfirmOrderBottomViewLambda implements Function2 {
    public final Function0 onRemove;
    public final String couponCode;
    public final boolean isLoading;
    public final boolean isApplied;
    public final boolean isVisible;
    public final boolean isEnabled;
    public final Function0 onApply;
    public final Function1 onCodeChange;
    public final Function1 onValidate;
    public final SamsungPayRequest discount;
    public final boolean isExpanded;
    public final int horizontalPadding;
    public final int verticalPadding;

    @Override
    public final Object invoke(Object composer, Object changed) {
        // isEnabled, isApplied and isLoading are passed in separate slots and never combined here,
        // so each flag reaches its own parameter.
        return ConfirmOrderBottomViewKt.updateConfirmOrderBottomView(this.couponCode, this.isEnabled, this.isApplied, this.onApply, this.isLoading, this.discount, this.isVisible, this.isExpanded, this.onCodeChange, this.onRemove, this.onValidate, this.horizontalPadding, this.verticalPadding, (Composer)composer, (Integer)changed);
    }

    /**
     * Parameter order follows the invoke call, so the field order above is not the call order.
     */
    public ConfirmOrderBottomViewLambda( String couponCode, boolean isEnabled, boolean isApplied, Function0 onApply, boolean isLoading, SamsungPayRequest discount, boolean isVisible, boolean isExpanded, Function1 onCodeChange, Function0 onRemove,Function1 onValidate, int horizontalPadding, int verticalPadding) {
        this.couponCode = couponCode;
        this.isEnabled = isEnabled;
        this.isApplied = isApplied;
        this.onApply = onApply;
        this.isLoading = isLoading;
        this.discount = discount;
        this.isVisible = isVisible;
        this.isExpanded = isExpanded;
        this.onCodeChange = onCodeChange;
        this.onRemove = onRemove;
        this.onValidate = onValidate;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
    }
}
