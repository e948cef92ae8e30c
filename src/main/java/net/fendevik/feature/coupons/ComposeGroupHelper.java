/*
 * Forwards key to composer.v, then value and block to composer.p, always in that order.
 */
package net.fendevik.feature.coupons;

import androidx.compose.runtime.Composer;

public abstract class ComposeGroupHelper {
    public static void replaceableGroup(int key, Composer composer, int value, kotlin.jvm.functions.Function2 block) {
        composer.v(key);
        composer.p(value, block);
    }
}
