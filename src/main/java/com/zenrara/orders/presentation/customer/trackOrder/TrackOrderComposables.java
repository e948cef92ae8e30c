/*
 * Holds one shared composable lambda, created when the class loads by wrapping
 * TrackOrderLambda.instance under key -572871062.
 */
package com.zenrara.orders.presentation.customer.trackOrder;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class TrackOrderComposables {

    public static final TrackOrderComposables instance = new TrackOrderComposables();

    /**
     * That key matches the one TrackOrderLambda passes to traceEventStart, which links trace
     * events to this instance.
     */
    public static Function2 trackOrderLambda =
            ComposableLambdaKt.composableLambdaInstance(
                    -572871062,
                    false,
                    TrackOrderLambda.instance
            );

    public final Function2 getTrackOrderLambda() {
        return trackOrderLambda;
    }
}
