/*
 * Holds one shared composable text function built once, when the class is initialised, around
 * CouponSectionTextLambda.INSTANCE; callers read it through getTextComposable.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class CouponSectionComposables {
    public static final CouponSectionComposables INSTANCE = new CouponSectionComposables();
    public static Function2 textComposable;

    public final Function2 getTextComposable() {
        return textComposable;
    }

    static {
        // The numeric key is the same one CouponSectionTextLambda passes to traceEventStart.
        textComposable = ComposableLambdaKt.composableLambdaInstance(627105556, false, CouponSectionTextLambda.INSTANCE);
    }
}
