/*
 * Draws the selected-tab underline for a Material 3 tab row. From the row's tab positions it
 * places a short rounded bar under the tab at the index fixed at construction, and tints it with
 * the theme's primary accent.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.fendevik.evolv.foundation.theme.EvolvTheme

internal class AlFeelTabIndicator(
    private val tabIndex: Int
) {
    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        // Throws if tabIndex is outside the list, so the index must match a tab in the row.
        val tabPosition = tabPositions[tabIndex]

        Box(
            modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPosition) }
                .padding(horizontal = tabPosition.width / 5)
                .height(EvolvTheme.spacing.xxSmall)
                .clip(
                    RoundedCornerShape(
                        topStart = EvolvTheme.spacing.small,
                        topEnd = EvolvTheme.spacing.small,
                        bottomStart = EvolvTheme.spacing.large,
                        bottomEnd = EvolvTheme.spacing.large
                    )
                )
                .background(EvolvTheme.colors.content.accent.primary)
        )
    }
}
