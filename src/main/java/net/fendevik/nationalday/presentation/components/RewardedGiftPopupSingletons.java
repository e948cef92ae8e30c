/*
 * Keeps one static Function2, built by b.c from key -945452716, false and
 * RewardedGiftPopupLambda1.INSTANCE. getLambda1 returns that same object on every call.
 */
package net.fendevik.nationalday.presentation.components;

import kotlin.jvm.functions.Function2;

public final class RewardedGiftPopupSingletons {
    public static final RewardedGiftPopupSingletons INSTANCE = new RewardedGiftPopupSingletons();
    private static Function2 lambda1 = androidx.compose.runtime.internal.b.c(-945452716, false, RewardedGiftPopupLambda1.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }
}
