/*
 * Keeps one shared composable lambda that wraps SavedAddressesSheetLambda, created once when the
 * class loads and returned by getLambda1.
 */
package net.fendevik.address.presentation.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class SavedAddressesComposables {
    public static final SavedAddressesComposables INSTANCE = new SavedAddressesComposables();
    /**
     * The key 540840986 matches the one SavedAddressesSheetLambda passes to traceEventStart.
     */
    private static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(540840986, false, SavedAddressesSheetLambda.INSTANCE);
    
    public final Function2 getLambda1() {
        return lambda1;
    }
}
