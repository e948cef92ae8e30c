package net.fendevik.feature.grocery

import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Tab indicator for subcategory tabs.
 * Shows a colored underline under the selected tab.
 */
internal class SubCategoryTabIndicator(
    private val tabIndex: Int,
) {

    /**
     * Draws the indicator line beneath the tab at [tabIndex].
     *
     * @param tabPositions List of tab positions
     */
    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {

        // tabIndex must be inside tabPositions. With three tabs, an index of 3 throws
        // IndexOutOfBoundsException. The offset modifier moves and sizes the line to match that
        // tab.
        TabRowDefaults.SecondaryIndicator(
            modifier = Modifier.tabIndicatorOffset(
                currentTabPosition = tabPositions[tabIndex]
            ),
            color = EvolvTheme.colors.content.accent.primary
        )
    }
}
