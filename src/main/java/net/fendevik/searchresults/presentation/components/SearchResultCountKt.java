/*
 * Shows a pluralized count of search results as text in a composable: the plural form is picked by
 * count, and count is also the format argument. The styling uses the theme's on-primary color and
 * the current font family, with padding applied through PaddingKt.m. It merges the caller's change
 * bits for count, may skip the body, then registers a restart lambda that calls SearchResultCount
 * again with the same count and original flags.
 */
package net.fendevik.searchresults.presentation.components;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.z0;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.x;

import kotlin.Unit;

import net.fendevik.StyleIds;
import net.fendevik.core.theme.FendevikTypographyKt;
import net.fendevik.core.theme.ThemeColors;

public abstract class SearchResultCountKt {
public static final void SearchResultCount(final int count, Composer composer, final int $changed) {
        int $changed1;
        Composer $composer2 = composer.startRestartGroup(-72371782);
        // Only when the caller left count's slot (mask 6) empty is changed(count) asked: 4 marks a
        // change and 2 marks none.
        if (($changed & 6) == 0) {
            $changed1 = $changed | ($composer2.changed(count) ? 4 : 2);
        } else {
            $changed1 = $changed;
        }
        // Example: an unchanged count gives bits 2, so ($changed1 & 3) == 2, and if l() is true
        // the text is not drawn.
        if (($changed1 & 3) == 2 && $composer2.l()) {
            $composer2.P();
        } else {
            if (ComposerKt.H()) {
                ComposerKt.traceEventStart(-72371782, $changed1, -1, "net.fendevik.searchresults.presentation.components.SearchResultCount (SearchResultCount.kt:19)");
            }
            // ($changed1 << 3) & 112 moves count's bits into the slot of pluralStringResource's
            // second parameter, which is count itself.
            String text_Atribute = StringResources_androidKt.pluralStringResource(StyleIds.searchResultCount, count, new Object[]{Integer.valueOf(count)}, $composer2, ($changed1 << 3) & 112);
            FontWeight fontWeight = FontWeight.Companion.g();
            FontFamily fontFamily = FendevikTypographyKt.getCurrentFontFamily();
            long fontSize = x.f(12);
            int textAlign = TextAlign.Companion.a();
            long textColor = ThemeColors.getOnPrimary();
            TextKt.c(text_Atribute, PaddingKt.m(Modifier.Companion, Dp.h(20), 0.0F, 0.0F, Dp.h(4), 6, null), textColor, fontSize, null, fontWeight, fontFamily, 0L, null, TextAlign.h(textAlign), 0L, 0, false, 0, 0, null, null, $composer2, 200112, 0, 130448);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart passes the original $changed, not $changed1, so the merge above runs
            // again on each restart.
            endRestartGroup.updateScope(($composer, $force) -> SearchResultCount$lambda$0(count, $changed,
                    (Composer) $composer, (Integer) $force));
        }
    }

    private static final Unit SearchResultCount$lambda$0(int i, int $changed, Composer $composer, int it) {
        // Bit 0 is ORed into $changed before it goes through z0.a.
        SearchResultCount(i, $composer, z0.a($changed | 1));
        return Unit.INSTANCE;
    }

}
