/*
 * Draws a tab's image through AlfeelVerticalTabs.AlfeelTabImage. It passes the tab's imageUrl, a
 * size built from 36, the selection flag, and the animation properties it holds. It also passes
 * the current value of compositionResult, read each time the content runs.
 */
package net.fendevik.feature.home;

import com.airbnb.lottie.compose.f;
import com.airbnb.lottie.e;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AlfeelTabLabelContent implements Function2 {
    public final UiVerticalTab tab;
    public final boolean isSelected;
    public final com.airbnb.lottie.compose.a animationProperties;
    public final f compositionResult;

    public AlfeelTabLabelContent(UiVerticalTab tab, boolean isSelected, com.airbnb.lottie.compose.a animationProperties, f compositionResult) {
        this.tab = tab;
        this.isSelected = isSelected;
        this.animationProperties = animationProperties;
        this.compositionResult = compositionResult;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // Drawing is skipped only when the low two change-flag bits equal 2 and composer.l()
        // returns true, for example flags 2 or 6.
        if ((intValue & 3) != 2 || !composer.l()) {
            if (k.H()) {
                k.Q(-176537733, intValue, -1, "net.fendevik.feature.home.presentation.ui.home.composables.AlfeelTab.<anonymous>.<anonymous> (AlfeelVerticalTabs.kt:138)");
            }
            // getValue_2() is read inside the draw, so each run uses whatever compositionResult
            // holds at that moment. That value is cast to com.airbnb.lottie.e, and any other type
            // throws ClassCastException.
            AlfeelVerticalTabs.AlfeelTabImage(this.tab.imageUrl, androidx.compose.ui.unit.i.h(36), this.isSelected, (e) this.compositionResult.getValue_2(), this.animationProperties, composer, 48);
            if (k.H()) {
                k.P();
            }
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
