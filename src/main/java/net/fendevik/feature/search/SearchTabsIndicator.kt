/*
 * Draws the underline of a Material 3 tab row as a function object, which the row calls with the
 * measured tab positions. It moves a rounded, brand-coloured bar of the theme's compact height to
 * the selected tab's offset and width.
 */
package net.fendevik.feature.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.fendevik.evolv.foundation.theme.EvolvTheme

internal class SearchTabsIndicator(
    private val tabs: List<SearchTab>,
    private val selectedTab: SearchTab?
) : @Composable (List<TabPosition>) -> Unit {

    @Composable
    override fun invoke(tabPositions: List<TabPosition>) {
        // Position of the selected tab, or the first tab when none is selected
        val indicatorModifier = with(TabRowDefaults) {
            Modifier.tabIndicatorOffset(
                currentTabPosition = tabPositions[
                    selectedTab?.let { tabs.indexOf(it).coerceAtLeast(0) } ?: 0
                ]
            )
        }

        val spaceThickness = EvolvTheme.spaces
        Box(
            modifier = indicatorModifier
                .fillMaxWidth()
                .height(spaceThickness.compact)
                .clip(shape = EvolvTheme.shapes.neptune)
                .background(color = EvolvTheme.colors.primaryBrand.p500)
        )
    }
}
