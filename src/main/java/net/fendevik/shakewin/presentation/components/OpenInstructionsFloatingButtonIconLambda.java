/*
 * Composable body that draws DrawableIds.shakeWinIcon through ImageKt.a, with the description
 * "shake and win" and a modifier built by PaddingKt.i from Modifier.M0 and Dp.h(12).
 * OpenInstructionsFloatingButtonSingletons wraps INSTANCE under the key -1545219843, the same
 * number given to ComposerKt.Q here. invoke casts its arguments and forwards them to renderIcon.
 */
package net.fendevik.shakewin.presentation.components;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.fendevik.DrawableIds;

final class OpenInstructionsFloatingButtonIconLambda implements Function2 {
    public static final OpenInstructionsFloatingButtonIconLambda INSTANCE = new OpenInstructionsFloatingButtonIconLambda();

    public final void renderIcon(Composer composer, int $changed) {
        // Drawing is skipped only when the low two bits of $changed equal 2 and composer.l()
        // returns true; in that case only composer.P() runs.
        if ((($changed & 3) != 2 || !composer.l())) {
            if (ComposerKt.H()) {
                ComposerKt.Q(-1545219843, $changed, -1, "net.fendevik.shakewin.presentation.components.ComposableSingletons$OpenInstructionsFloatingButtonKt.lambda-1.<anonymous> (OpenInstructionsFloatingButton.kt:26)");
            }

            Modifier modifier = PaddingKt.i(Modifier.M0, Dp.h(12));
            Painter qatarAndBlackMain = PainterResources_androidKt.c(DrawableIds.shakeWinIcon, composer, 0);
            String stringResource = "shake and win";
            // 48 | 432 evaluates to 432, because the bits of 48 (32 and 16) are already set in
            // 432.
            ImageKt.a(qatarAndBlackMain, stringResource, modifier, null, null, 0.0F, null, composer, 48 | 432, 120);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        } else {
            composer.P();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // A first argument that is not a Composer, or a second that is not a Number, throws
        // ClassCastException.
        this.renderIcon((Composer) composer, ((Number) changed).intValue());
        return Unit.a;
    }
}
