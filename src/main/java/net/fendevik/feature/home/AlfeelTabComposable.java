/*
 * Compose content lambda for one vertical tab: when the composer cannot skip, it draws the tab
 * image through AlfeelVerticalTabs.AlfeelTabImage. It passes the tab's imageUrl, the value from
 * androidx.compose.ui.unit.i.h(56), the selected flag, the current progress value and the Lottie
 * composition. All four inputs are final and set at construction, so a changed tab or selection
 * needs a new instance.
 */
package net.fendevik.feature.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.airbnb.lottie.compose.f;
import com.airbnb.lottie.e;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AlfeelTabComposable implements Function2 {
    public final UiVerticalTab tab;

    public final boolean selected;

    public final com.airbnb.lottie.compose.a composition;

    public final f progress;

    public AlfeelTabComposable(
            UiVerticalTab tab,
            boolean selected,
            com.airbnb.lottie.compose.a composition,
            f progress
    ) {
        this.tab = tab;
        this.selected = selected;
        this.composition = composition;
        this.progress = progress;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int changed = ((Number) p1).intValue();
        // Skips the body when the low two bits of the change flags equal 2 and the composer says
        // skipping is allowed; otherwise the image is drawn again, with trace start and end both
        // guarded by isTraceInProgress so they stay paired.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(422559020, changed, -1,
                        "net.fendevik.feature.home.presentation.ui.home.composables.AlfeelTab.<anonymous>.<anonymous> (AlfeelVerticalTabs.kt:158)");
            }
            AlfeelVerticalTabs.AlfeelTabImage(
                    this.tab.imageUrl,
                    androidx.compose.ui.unit.i.h(56),
                    this.selected,
                    (e) this.progress.getValue(),
                    this.composition,
                    composer, 48
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
