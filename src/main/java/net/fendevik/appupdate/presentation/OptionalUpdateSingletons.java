/*
 * Holds one shared composable lambda wrapping UpdateSheetContent, created when the class loads and
 * returned by getLambda; UpdateSheetContent's trace calls reuse the same numeric key.
 */
package net.fendevik.appupdate.presentation;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class OptionalUpdateSingletons {
    public static final OptionalUpdateSingletons INSTANCE = new OptionalUpdateSingletons();

    private static Function2 lambda = ComposableLambdaKt.composableLambdaInstance(-51592041, false, UpdateSheetContent.INSTANCE);

    public final Function2 getLambda() {
        return lambda;
    }
}
