/*
 * Composable content that draws one horizontal tab per SearchTab in the captured list, using each
 * tab's string and icon resources and its selection flag. Clicks go through a remembered lambda
 * per tab that calls onTabSelected with that tab, and invoke adapts the generic two-argument call
 * into renderTabs.
 */
package net.fendevik.feature.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.fendevik.evolv.components.horizontalTab.HorizontalTabsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchTabsContent implements Function2 {
    public final List tabs;
    public final Function1 onTabSelected;

    public SearchTabsContent(List list, Function1 onTabSelected) {
        this.tabs = list;
        this.onTabSelected = onTabSelected;
    }

    /**
     * Calls the handler with the clicked tab and returns Unit so it can serve as the result of a
     * Function0.
     */
    public static final Unit onTabClick(Function1 onTabSelected, SearchTab tab) {
        onTabSelected.invoke(tab);
        return Unit.INSTANCE;
    }

    public final void renderTabs(Composer composer, int changed) {
        // Work is skipped only when the low two bits of changed equal 2 and the composer is
        // skipping; changed 2 while skipping goes to skipToGroupEnd, while changed 0 always
        // renders.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-751330259, changed, -1, "net.fendevik.feature.search.presentation.ui.composables.searchResults.SearchTabs.<anonymous> (SearchResultsScreen.kt:130)");
            }
            // Tabs are drawn in list order; an empty list draws nothing but still ends any trace
            // that was started.
            for (SearchTab searchTab : (Iterable<SearchTab>) this.tabs) {
                String title = StringResources_androidKt.stringResource(searchTab.titleRes, composer, 0);
                Painter icon = PainterResources_androidKt.painterResource(searchTab.iconRes, composer, 0);
                boolean isSelected = searchTab.isSelected;
                composer.Z(-1636201923);
                // The single | makes both checks run on every pass, even when the first is already
                // true.
                boolean inputsChanged = composer.Y(this.onTabSelected) | composer.Y(searchTab);
                Object remembered = composer.rememberedValue();
                // Remember the click callback until the tab or the handler changes
                if (inputsChanged || remembered == Composer.Companion.getEmpty()) {
                    // The lambda captures this local handler and the current tab, so each tab's
                    // callback reports its own tab.
                    final Function1 onSelected = this.onTabSelected;
                    Function0 onClick = () -> onTabClick(onSelected, searchTab);
                    composer.updateRememberedValue(onClick);
                    remembered = onClick;
                }
                composer.T();
                HorizontalTabsKt.tabItem(isSelected, title, (Function0) remembered, null, icon, null, composer, 0, 40);
            }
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
        // The second argument must be a Number; its int value becomes changed.
        renderTabs((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
