/*
 * Captures the order state, the callbacks and two int flag words of the order-location content, so
 * that it can be run later as a Function2 of a Composer and a changed value. invoke passes the
 * stored values to OrderLocationScreenKt.orderLocationContentDefault in that function's parameter
 * order and returns its result.
 */
package com.zenrara.orders.presentation.customer.confirmOrder;

import androidx.compose.runtime.Composer;

import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Every field is final and set once in the constructor, so repeated invocations render with the
 * same captured values.
 */
public final class OrderLocationScreenLambda implements Function2 {
    public final int changedFlags;
    public final int defaultFlags;
    public final Function1 onAddressChange;
    public final Function0 onCancel;
    public final Function1 onCityChange;
    public final Function0 onConfirm;
    public final Function1 onCountryChange;
    public final Function1 onLabelChange;
    public final Function0 onDismiss;
    public final Function0 onEdit;
    public final Function0 onHelp;
    public final Function0 onNoteAdd;
    public final Function1 onPaymentChange;
    public final Function1 onPhoneChange;
    public final Function1 onPostalChange;
    public final Function0 onRetry;
    public final Function1 onStreetChange;
    public final Function0 onSubmit;
    public final Function0 onBack;
    public final CreateOrderState orderData;

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Argument order follows orderLocationContentDefault; many callbacks share the Function1
        // type, so misplacing one compiles but sends its value to the wrong handler.
        return OrderLocationScreenKt.orderLocationContentDefault(this.orderData, this.onBack, this.onAddressChange, this.onPaymentChange, this.onSubmit, this.onCancel, this.onStreetChange, this.onCityChange, this.onNoteAdd, this.onPostalChange, this.onCountryChange, this.onLabelChange, this.onPhoneChange, this.onRetry, this.onEdit, this.onHelp, this.onDismiss, this.onConfirm, this.changedFlags, this.defaultFlags, (Composer)composer, (Integer)changed);
    }

    /**
     * Constructor order matches the call order in invoke, with the two flag words kept last.
     */
    public OrderLocationScreenLambda(CreateOrderState orderData, Function0 onBack, Function1 onAddressChange, Function1 onPaymentChange, Function0 onSubmit, Function0 onCancel, Function1 onStreetChange, Function1 onCityChange, Function0 onNoteAdd, Function1 onPostalChange, Function1 onCountryChange, Function1 onLabelChange, Function1 onPhoneChange, Function0 onRetry, Function0 onEdit, Function0 onHelp, Function0 onDismiss, Function0 onConfirm, int changedFlags, int defaultFlags) {
        this.orderData = orderData;
        this.onBack = onBack;
        this.onAddressChange = onAddressChange;
        this.onPaymentChange = onPaymentChange;
        this.onSubmit = onSubmit;
        this.onCancel = onCancel;
        this.onStreetChange = onStreetChange;
        this.onCityChange = onCityChange;
        this.onNoteAdd = onNoteAdd;
        this.onPostalChange = onPostalChange;
        this.onCountryChange = onCountryChange;
        this.onLabelChange = onLabelChange;
        this.onPhoneChange = onPhoneChange;
        this.onRetry = onRetry;
        this.onEdit = onEdit;
        this.onHelp = onHelp;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
