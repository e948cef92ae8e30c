package net.fendevik.feature.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Modifiers apply outside in, so the outer padding sits outside the border, and clicks on that
 * padding do not fire onItemClick.
 */
@Composable
fun StoreMenuItemLarge(
    menuItem: StoreMenuItem, onItemClick: (StoreMenuItem) -> Unit
) {
    // One shape shared by the card, border and shadow so their corners match.
    val shape = EvolvTheme.shapes.venus
    Card(
        shape = shape,
        modifier = Modifier
            .padding(horizontal = EvolvTheme.spacing.medium, vertical = EvolvTheme.spacing.small)
            .border(width = 0.5.dp, color = EvolvTheme.colors.border.outline, shape = shape)
            .clickable {
                onItemClick(menuItem)
            }
            .fillMaxWidth()
            .shadow(
                elevation = 1.dp,
                shape = shape,
            )
            .background(EvolvTheme.colors.background.surface.primary),
    ) {
        StoreMenuItemLargeContent(item = menuItem)
    }
}
