/*
 * Composable body that loads DrawableIds.closeIcon as a painter and passes it with the description
 * "Close" to IconKt.a. ShakeWinGameBottomSheetSingletons wraps INSTANCE through
 * ComposableLambdaKt.c under the key 1381643675, the same number given to ComposerKt.Q here.
 * invoke unboxes its two arguments and forwards them to renderCloseIcon.
 */
package net.fendevik.shakewin.presentation.components;

import androidx.compose.material.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.fendevik.DrawableIds;

final class CloseIconLambda implements Function2 {
    public static final CloseIconLambda INSTANCE = new CloseIconLambda();

    public final void renderCloseIcon(Composer composer, int $changed) {
        // Drawing is skipped only when the low two bits of $changed equal 2 and composer.l()
        // returns true; in that case only composer.P() runs.
        if ((($changed & 3) != 2 || !composer.l())) {
            if (ComposerKt.H()) {
                // This call and the ComposerKt.P call below are each guarded by ComposerKt.H(), so
                // they run as a pair around the drawing.
                ComposerKt.Q(1381643675, $changed, -1, "net.fendevik.shakewin.presentation.components.ComposableSingletons$ShakeWinGameBottomSheetKt.lambda-1.<anonymous> (ShakeWinGameBottomSheet.kt:110)");
            }

            Painter closePainter = PainterResources_androidKt.c(DrawableIds.closeIcon, composer, 0);
            String stringResource = "Close";
            IconKt.a(closePainter, stringResource, null, Color.b.h(), composer, 3120, 4);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        } else {
            composer.P();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The second argument is read through Number, so any boxed numeric type works; a first
        // argument that is not a Composer throws ClassCastException.
        this.renderCloseIcon((Composer) composer, ((Number) changed).intValue());
        return Unit.a;
    }
}
