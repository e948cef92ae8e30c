/*
 * Creates one composable lambda at class initialization, keyed -730424317 around
 * ReelIconSingletons.INSTANCE, and shares it through a static field.
 */
package net.fendevik.feature.reels;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds a cached composable lambda instance.
 */
public abstract class ReelsComposables {

    public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(-730424317, false, ReelIconSingletons.INSTANCE);
}
