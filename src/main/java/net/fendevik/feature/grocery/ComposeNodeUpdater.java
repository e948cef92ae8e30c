/*
 * Calls composer.v with keyHash and then composer.p with keyHashValue and block, in that order.
 */
package net.fendevik.feature.grocery;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public abstract class ComposeNodeUpdater {
    public static void emitKeyed(int keyHash, Composer composer, int keyHashValue, Function2 block) {
        composer.v(keyHash);
        composer.p(keyHashValue, block);
    }
}
