/*
 * Creates one composable lambda at class initialization, keyed 345426279 around
 * DietaryInfoLambda.INSTANCE, and shares it through a static field.
 */
package net.fendevik.feature.menu;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds a cached composable lambda instance.
 */
public abstract class MenuComposableCache {
    public static final ComposableLambda itemLambda = ComposableLambdaKt.composableLambdaInstance(345426279, false, DietaryInfoLambda.INSTANCE);
}
