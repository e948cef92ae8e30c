/*
 * Draws the menu's horizontal divider inside a restartable group and registers a callback so that
 * group can be redrawn on its own, with restarts routed back through the keyed wrapper.
 */
package net.fendevik.feature.menu;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import com.fendevik.evolv.components.divider.DividerKt2;
import com.fendevik.evolv.foundation.theme.EvolvTheme;

import kotlin.Unit;

/**
 * Horizontal divider used in the menu screens.
 */
public abstract class MenuDividerComposables {
    public static final Unit MenuHorizontalDividerWithKey(int $changed, Composer composer, int i) {
        // Or-ing 1 sets the lowest flag bit before the flags pass through updateChangedFlags; the
        // third parameter is not read.
        MenuHorizontalDivider(composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

    public static final void MenuHorizontalDivider(Composer composer, int i) {
        Composer $composer = composer.startRestartGroup(276355835);
        // Nonzero flags always draw; with zero flags the body is drawn only when the composer is
        // not skipping, otherwise the group's earlier content is kept.
        if (i != 0 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(276355835, i, -1, "net.fendevik.feature.menu.presentation.ui.core.composables.MenuHorizontalDivider (MenuHorizontalDivider.kt:15)");
            }
            // The divider colour is the theme's default border colour, read through the same
            // composer as the group.
            DividerKt2.horizontalDivider(PaddingKt.k(SizeKt.h(Modifier.Companion, 0.0f, 1, null), 0f, 0f, 3, null), Dp.h(5), EvolvTheme.INSTANCE.getColors($composer, EvolvTheme.stable).getBorderColors().getDefault().getColor(), $composer, 54, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        // endRestartGroup may return null, and only a non-null scope gets the restart callback.
        ScopeUpdateScope theDivider = $composer.endRestartGroup();
        if (theDivider != null) {
            // The restart hands the original flags i to the wrapper as $changed; the scope's own
            // int f goes to the unread third parameter.
            theDivider.updateScope((composer3, f) -> {
              return MenuHorizontalDividerWithKey(i, (Composer) composer3, ((Integer) f).intValue());
            });
        }
    }
}
