/*
 * Keeps one shared value, built once in the static initializer from
 * ReelsScreenPreviewLambda.instance, and returns that same value from getReelsScreenLambda.
 */
package net.fendevik.reels;

import androidx.compose.runtime.internal.b;

import kotlin.jvm.functions.p;

/**
 * Holds the composable lambda singletons of the reels screen.
 */
public final class ReelsComposableSingletons {
    private static p reelsScreenLambda;
    public static final ReelsComposableSingletons instance = new ReelsComposableSingletons();

    static {
        // This number matches the one ReelsScreenPreviewLambda passes in its trace call.
        reelsScreenLambda = b.c(-918397810, false, ReelsScreenPreviewLambda.instance);
    }

    public final p getReelsScreenLambda() {
        return reelsScreenLambda;
    }

}
