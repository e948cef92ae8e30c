/*
 * Draws the search-history icon. The stateless singleton's invoke unpacks a composer and an
 * integer change value, then calls SearchHistoryIconContent. That method shows the history
 * drawable tinted with ThemeColors.getInfoColor(), with a localized content description, sized by
 * passing Modifier.Companion and 16 through SizeKt.v. It returns early without drawing when the
 * low two bits of $changed equal 2 and l() is true.
 */
package net.fendevik.searchresults.presentation.components;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.fendevik.DrawableIds;
import net.fendevik.StringResourceIds;
import net.fendevik.core.theme.ThemeColors;

final class SearchHistoryItemLambda implements Function2 {

    public static final SearchHistoryItemLambda INSTANCE = new SearchHistoryItemLambda();

    @Override public Object invoke(Object $composer, Object $changed) {
        Composer composer = (Composer) $composer;
        // $changed may be any Number, read through intValue; a null throws NullPointerException.
        int changed = ((Number) $changed).intValue();
        SearchHistoryIconContent(composer, changed);
        return Unit.INSTANCE;
    }

    public final void SearchHistoryIconContent(Composer $composer, int $changed) {
        if (($changed & 3) == 2 && $composer.l()) {
            $composer.P();
            return;
        }
        if (ComposerKt.H()) {
            // This trace key, -654318018, is the same key SearchComposableSingletons passes to b.c
            // with this lambda.
            ComposerKt.traceEventStart(-654318018, $changed, -1, "net.fendevik.searchresults.presentation.components.ComposableSingletons$SearchHistoryItemKt.lambda-1.<anonymous> (SearchHistoryItem.kt:49)");
        }
        Painter icon = PainterResources_androidKt.painterResource(DrawableIds.searchHistoryIcon, $composer, 0);
        String contentDescription = StringResources_androidKt.stringResource(StringResourceIds.searchHistoryIconDescription, $composer, 0);
        long primaryColor = ThemeColors.getInfoColor();
        IconKt.a(icon, contentDescription, SizeKt.v(Modifier.Companion, Dp.h(16)), primaryColor, $composer, 3456, 0);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
    }
}
