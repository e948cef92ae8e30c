/*
 * Composable body for a dropdown menu item. It renders the captured content only when visible was
 * true at construction. Otherwise it emits nothing, though it still opens and closes the trace
 * when tracing is on.
 */
package net.fendevik.core.flagvent;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DropdownItemContentLambda implements Function2 {
    public final ComposableLambda $content;
    public final boolean $visible;

    public DropdownItemContentLambda(boolean visible, ComposableLambda content) {
        this.$visible = visible;
        this.$content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Recomposition skip check: for example, changed = 6 gives 6 & 3 = 2, so if
        // composer.getSkipping() is true the group is skipped; changed = 1 gives 1, so the body
        // runs.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(582337133, changed, -1, "net.fendevik.core.flagvent.presentation.ui.featureFlags.composables.dropDown.FlagDropdownMenuItem.<anonymous> (filterDropDown.kt:99)");
            }
            if (this.$visible) {
                this.$content.invoke(composer, 6);
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
