/*
 * Creates one Function2 at class load from key 1777696080 and AddNumberSheetIconLambda.INSTANCE
 * via b.c; getLambda1 returns that same object each time.
 */
package net.fendevik.feature.coupons.presentation.ui.provider.components;

import androidx.compose.runtime.internal.b;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();
    private static kotlin.jvm.functions.Function2 lambda1 = b.c(1777696080, false, AddNumberSheetIconLambda.INSTANCE);

    public final kotlin.jvm.functions.Function2 getLambda1() {
        return lambda1;
    }
}
