/*
 * Function2 singleton whose invoke unboxes the flags and calls drawContent. drawContent builds one
 * styled text value from two string resources: a title line in ThemeColors.getTitleColor(), then a
 * '#'-prefixed hashtag in ThemeColors.getHashtagColor(composer, 0). It passes that value to
 * TextKt.d with size 15, the current font family and the alignment from i.b.a().
 * RewardedGiftPopupSingletons wraps INSTANCE using the same key, -945452716, that is passed to k.Q
 * here.
 */
package net.fendevik.nationalday.presentation.components;

import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k;
import androidx.compose.ui.text.c;
import androidx.compose.ui.text.font.w;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.fendevik.StringResourceIds;
import net.fendevik.core.theme.FendevikTypographyKt;
import net.fendevik.core.theme.ThemeColors;

final class RewardedGiftPopupLambda1 implements Function2 {
    public static final RewardedGiftPopupLambda1 INSTANCE = new RewardedGiftPopupLambda1();

    @Override
    public Object invoke(Object composer, Object flags) {
        drawContent((Composer) composer, ((Number) flags).intValue());
        return Unit.INSTANCE;
    }

    public final void drawContent(Composer composer, int changed) {
        // The body runs unless the low two bits of changed equal 2 and composer.l() returns true.
        // For example, changed 6 gives 6 & 3 = 2 and leaves the choice to composer.l(), while
        // changed 1 gives 1 and always runs the body.
        if ((changed & 3) != 2 || !composer.l()) {
            if (k.H()) {
                k.Q(-945452716, changed, -1, "net.fendevik.nationalday.presentation.components.ComposableSingletons$RewardedGiftPopupKt.lambda-1.<anonymous> (RewardedGiftPopup.kt:97)");
            }
            int textAlign = androidx.compose.ui.text.style.i.b.a();
            // Each composer.Z call is closed by a composer.T in reverse order: 2022482581 after
            // the title, 2022488813 after the hashtag, and 2022481213 last, after builder.o().
            // Keep this nesting if segments are added.
            composer.Z(2022481213);
            c.a builder = new c.a(0, 1, null);
            composer.Z(2022482581);
            int titleStyleIndex = builder.n(new androidx.compose.ui.text.A(ThemeColors.getTitleColor(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65534, null));
            // builder.k receives the index returned by builder.n in the finally block, so that
            // call is made even if the resource lookup or append throws.
            try {
                // The trailing newline puts the hashtag segment on its own line below the title.
                builder.i(androidx.compose.ui.res.i.b(StringResourceIds.rewarded_gift_title, composer, 0) + "\n");
                Unit result = Unit.INSTANCE;
            } finally {
                builder.k(titleStyleIndex);
            }
            composer.T();
            composer.Z(2022488813);
            int hashtagStyleIndex = builder.n(new androidx.compose.ui.text.A(ThemeColors.getHashtagColor(composer, 0), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65534, null));
            try {
                // The '#' is added in code, so the displayed text is '#' followed directly by the
                // resource text, with no space.
                builder.i("#" + androidx.compose.ui.res.i.b(StringResourceIds.rewarded_gift_hashtag, composer, 0));
            } finally {
                builder.k(hashtagStyleIndex);
            }
            composer.T();
            // Called only after both segments have been closed by builder.k.
            c content = builder.o();
            composer.T();
            // Beyond the built text, passes size 15 through x.f, weight w.b.g(), the current font
            // family and the earlier alignment wrapped by i.h. The other arguments are null, zero
            // or false.
            TextKt.d(content, null, 0L, androidx.compose.ui.unit.x.f(15), null, w.b.g(), FendevikTypographyKt.getCurrentFontFamily(), 0L, null, androidx.compose.ui.text.style.i.h(textAlign), 0L, 0, false, 0, 0, null, null, null, composer, 199680, 0, 261526);
            if (k.H()) {
                k.P();
            }
        } else {
            composer.P();
        }
    }
}
