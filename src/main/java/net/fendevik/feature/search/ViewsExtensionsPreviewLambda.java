/*
 * Singleton composable lambda that draws ViewsExtensionsKt.noResultsFondView with change flags of
 * 0, unless Compose lets it skip.
 */
package net.fendevik.feature.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ViewsExtensionsPreviewLambda implements Function2 {
    public static final ViewsExtensionsPreviewLambda INSTANCE = new ViewsExtensionsPreviewLambda();

    public ViewsExtensionsPreviewLambda() {
    }

    public final void invoke(Composer composer, int changed) {
        // Skips to the group end when the low two bits of changed equal 2 and the composer is
        // skipping; otherwise it draws and, only while tracing, wraps the call in trace start and
        // end events.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1029116822, changed, -1, "net.fendevik.feature.search.common.extensions.ComposableSingletons$ViewsExtensionsKt.lambda-3.<anonymous> (ViewsExtensions.kt:178)");
            }
            ViewsExtensionsKt.noResultsFondView(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Bridges the generic call by casting to Composer and Number; other argument types throw
        // ClassCastException.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
