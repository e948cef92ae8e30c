/*
 * Keeps one static Function2, built by b.c from key -690487635, false and
 * ShareRestaurantBottomSheetLambda1.INSTANCE. getLambda1 returns that same object on every call.
 */
package net.fendevik.newmenupage.presentation.components;

import androidx.compose.runtime.internal.b;

import kotlin.jvm.functions.Function2;

public final class ShareRestaurantBottomSheetSingletons {
    public static final ShareRestaurantBottomSheetSingletons INSTANCE = new ShareRestaurantBottomSheetSingletons();
    private static Function2 lambda1 = b.c(-690487635, false, ShareRestaurantBottomSheetLambda1.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }
}
