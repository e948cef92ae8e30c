/*
 * Composable that draws a horizontal divider using the theme's divider border color. It follows
 * Compose's restartable shape. When changed is 0 and composer.l() returns true, the body is
 * skipped; otherwise the divider is emitted, wrapped in optional trace calls. In both cases a
 * restart lambda is then registered on the current scope, so Compose can re-run the function with
 * the same flags.
 */
package net.fendevik.feature.grocery;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;

import com.fendevik.evolv.components.divider.DividerKt;
import com.fendevik.evolv.foundation.theme.EvolvTheme;

import kotlin.Unit;

public abstract class GroceryDividerKt {
    public static final void GroceryHorizontalDivider(Composer composer, int changed) {
        Composer startedComposer = composer.k(79170281);
        // Skip path: nothing is drawn, and the output from the previous composition stays in
        // place.
        if (changed == 0 && startedComposer.l()) {
            startedComposer.P();
            composer = startedComposer;
        } else {
            // The trace start and end calls run only when ComposerKt.H() is true, and they are
            // paired around the divider call.
            if (ComposerKt.H()) {
                ComposerKt.Q(79170281, changed, -1, "net.fendevik.feature.grocery.presentation.ui.core.composables.GroceryHorizontalDivider (GroceryHorizontalDivider.kt:15)");
            }

            // The divider receives a modifier built on the empty base modifier, a fixed size value
            // of 5, and the color read from EvolvTheme through this composer.
            DividerKt.horizontalDivider(
                    PaddingKt.k(
                            SizeKt.h(
                                    androidx.compose.ui.i.M0,
                                    0.0f,
                                    1,
                                    null
                            ),
                            0.0f,
                            0.0f,
                            3,
                            null
                    ),
                    androidx.compose.ui.unit.i.h(5),
                    EvolvTheme.INSTANCE.getColors(startedComposer, EvolvTheme.$stable).getBorder().getDivider().getColor(),
                    startedComposer,
                    54,
                    0
            );
            if (ComposerKt.H()) {
                ComposerKt.P();
                composer = startedComposer;
            } else {
                composer = startedComposer;
            }
        }
        // The scope is read after the body has run. When it is null, no restart lambda is
        // registered.
        ScopeUpdateScope scope = composer.n();
        if (scope != null) {
            scope.updateScope((given0, given1) -> {
                return GroceryDividerKt.GroceryHorizontalDivider$lambda$0(changed, (Composer) given0, (Integer) given1);
            });
        }
    }

    /**
     * Restart entry: re-invokes GroceryHorizontalDivider with the captured changed value OR 1,
     * passed through the runtime helper.
     */
    public static final Unit GroceryHorizontalDivider$lambda$0(int changed, Composer composer, int flags) {
        GroceryHorizontalDivider(composer, androidx.compose.runtime.z0.a(changed | 1));
        return Unit.INSTANCE;
    }
}
