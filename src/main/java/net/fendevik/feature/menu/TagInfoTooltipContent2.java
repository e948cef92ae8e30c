/*
 * Compose lambda that wraps a content lambda for a tag info tooltip: it skips when the flags and
 * composer allow, otherwise runs content with the same composer, with trace calls around it when
 * tracing is on.
 */
package net.fendevik.feature.menu;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TagInfoTooltipContent2 implements Function2 {
    public final Function2 content;

    public TagInfoTooltipContent2(Function2 content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int changed = ((Number) p1).intValue();
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1907397562, changed, -1, "net.fendevik.feature.menu.presentation.ui.menuitemdetails.composables.TagInfoTooltip.<anonymous> (MenuItemTag.kt:157)");
            }
            // Passes 0 as the change flags instead of forwarding changed, so content receives none
            // of this caller's change bits.
            this.content.invoke(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
