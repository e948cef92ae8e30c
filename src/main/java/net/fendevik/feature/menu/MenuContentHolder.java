/*
 * Creates one composable lambda at class initialization, keyed -916465683 around
 * StoreMenuListHeaderSingleton.INSTANCE, and shares it through a static field.
 */
package net.fendevik.feature.menu;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds a cached composable lambda instance.
 */
public abstract class MenuContentHolder {

    public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(-916465683, false, StoreMenuListHeaderSingleton.INSTANCE);
}
