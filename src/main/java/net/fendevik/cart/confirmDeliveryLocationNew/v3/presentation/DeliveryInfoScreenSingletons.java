/*
 * Wraps DeliveryInfoScreenLambda1.instance once, at class initialization, with
 * composableLambdaInstance under the same key that lambda passes to traceEventStart, and hands out
 * that one wrapper from every getLambda1 call.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v3.presentation;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class DeliveryInfoScreenSingletons
{
    public static final DeliveryInfoScreenSingletons INSTANCE;
    private static Function2 lambda1;

    static {
        INSTANCE = new DeliveryInfoScreenSingletons();
        DeliveryInfoScreenSingletons.lambda1 = ComposableLambdaKt.composableLambdaInstance(-405046328, false, DeliveryInfoScreenLambda1.instance);
    }

    public final Function2 getLambda1() {
        return DeliveryInfoScreenSingletons.lambda1;
    }
}
