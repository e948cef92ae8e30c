/*
 * Holds one shared composable wrapper around CloseIconLambda.INSTANCE, built once at class
 * initialization under the key 1381643675 and returned by getCloseIconContent.
 */
package net.fendevik.shakewin.presentation.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ShakeWinGameBottomSheetSingletons {
    public static final ShakeWinGameBottomSheetSingletons INSTANCE = new ShakeWinGameBottomSheetSingletons();
    /**
     * It is assigned only in the static block, so every caller receives the same wrapper.
     */
    private static Function2 closeIconContent;

    public final Function2 getCloseIconContent() {
        return closeIconContent;
    }

    static {
        closeIconContent = ComposableLambdaKt.c(1381643675, false, CloseIconLambda.INSTANCE);
    }
}
