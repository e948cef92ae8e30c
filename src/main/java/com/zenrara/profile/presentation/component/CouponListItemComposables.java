/*
 * Holds one shared three-argument composable lambda, created when the class loads by wrapping
 * CouponListItemLambda.instance under key 82338043.
 */
package com.zenrara.profile.presentation.component;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

public final class CouponListItemComposables {
    public static final CouponListItemComposables instance = new CouponListItemComposables();

    public static Function3 couponListItemLambda =
            ComposableLambdaKt.composableLambdaInstance(
                    82338043,
                    false,
                    CouponListItemLambda.instance
            );

    public final Function3 getCouponListItemLambda() {
        return couponListItemLambda;
    }
}
