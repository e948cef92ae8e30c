/*
 * Passes rememberedHash to composer.v, then appliedHash and block to composer.p, always in that
 * order.
 */
package net.fendevik.feature.home;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public abstract class ComposeGroupHelper {
    public static void startKeyedGroup(int rememberedHash, Composer composer, int appliedHash, Function2 block) {
        composer.v(rememberedHash);
        composer.p(appliedHash, block);
    }
}
