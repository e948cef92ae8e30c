package net.fendevik.feature.menu;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Passes [key] to the composer, then hands it [changed] together with [lambda].
 */
public abstract class ComposeGroupHelper {
    /**
     * The key is passed before the changed flags and lambda, and that order is kept.
     */
    public static void emitKeyedContent(int key, Composer composer, int changed, Function2<? super Composer, ? super Integer, ? extends Object> lambda) {
        composer.v(key);
        composer.p(changed, lambda);
    }
}
