/*
 * Keeps one Function2, built once at class load from Content.INSTANCE with key -566528694, the
 * same key render passes to k.Q, and returns that same object on every get.
 */
package net.fendevik.menu.presentation.components;

import androidx.compose.runtime.internal.b;

import kotlin.jvm.functions.Function2;

/* compiled from: ShareRestaurantBottomSheet.kt */
public final class ShareRestaurantSheetSingletons {
    public static final ShareRestaurantSheetSingletons INSTANCE = new ShareRestaurantSheetSingletons();

    private static Function2 cachedContent = b.c(-566528694, false, Content.INSTANCE);

    public final Function2 getCachedContent() {
        return cachedContent;
    }
}
