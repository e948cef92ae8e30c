/*
 * Wraps CountdownOrderStatusLambda1.instance once during class initialization with
 * composableLambdaInstance, using the key that lambda also gives traceEventStart, and returns that
 * single wrapper from every getLambda1 call.
 */
package net.fendevik.cart.countdown.presentation;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class CountdownOrderStatusSingletons
{
    public static final CountdownOrderStatusSingletons INSTANCE;
    private static Function2 lambda1;

    static {
        INSTANCE = new CountdownOrderStatusSingletons();
        CountdownOrderStatusSingletons.lambda1 = ComposableLambdaKt.composableLambdaInstance(-278107411, false, CountdownOrderStatusLambda1.instance);
    }

    public final Function2 getLambda1() {
        return CountdownOrderStatusSingletons.lambda1;
    }
}
