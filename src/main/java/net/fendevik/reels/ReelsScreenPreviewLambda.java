/*
 * A two-argument callable. invoke casts its arguments to a composer and an int, runs
 * renderPreview, which calls ReelsScreenKt.NoReelsFound, and then returns A.a.
 */
package net.fendevik.reels;

import androidx.compose.runtime.i;

import kotlin.A;
import kotlin.jvm.functions.p;

final class ReelsScreenPreviewLambda implements p {
    public static final ReelsScreenPreviewLambda instance = new ReelsScreenPreviewLambda();

    public final void renderPreview(final i composer, final int n) {
        // Tests only the low two bits of n. For n = 6, 6 & 3 = 2, so whether the first branch runs
        // depends on composer.l(). For n = 7, the bits give 3, so the render branch runs.
        if ((n & 0x3) == 0x2 && composer.l()) {
            composer.P();
        }
        else {
            if (androidx.compose.runtime.k.H()) {
                androidx.compose.runtime.k.Q(-918397810, n, -1, "net.fendevik.reels.ComposableSingletons$ReelsScreenKt.lambda-1.<anonymous> (ReelsScreen.kt:85)");
            }
            ReelsScreenKt.NoReelsFound(composer, 0);
            if (androidx.compose.runtime.k.H()) {
                androidx.compose.runtime.k.P();
            }
        }
    }

    @Override
    public Object invoke(final Object o, final Object o2) {
        this.renderPreview((i)o, ((Number)o2).intValue());
        return A.a;
    }
}
