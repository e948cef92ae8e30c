/*
 * A Compose content function whose body is empty. invoke unboxes the composer and the change
 * flags, and render either skips its group or only records trace start and end when tracing is on.
 */
package net.fendevik.appupdate.presentation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class UpdateSheetContent implements Function2 {
    public static final UpdateSheetContent INSTANCE = new UpdateSheetContent();

    UpdateSheetContent() {
    }

    public final void render(Composer composer, int i) {
        // Low bits equal to 2 together with a skipping composer mean nothing changed, so the group
        // is skipped; any other combination runs the body.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-51592041, i, -1, "net.fendevik.appupdate.presentation.ComposableSingletons$OptionalUpdateBottomSheetKt.lambda-1.<anonymous> (OptionalUpdateBottomSheet.kt:96)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The arguments must be a Composer and a Number, or these casts throw ClassCastException.
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
