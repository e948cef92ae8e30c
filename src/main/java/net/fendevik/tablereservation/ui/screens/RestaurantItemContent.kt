/*
 * Renders a venue card by index, and a click reports that venue through onClick.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import net.fendevik.tablereservation.domain.model.Venue

/**
 * Item composable wrapper.
 */
private class RestaurantItemContent {
    /**
     * Both lateinit properties must be assigned before renderItem runs, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var items: List<Venue>
    lateinit var onClick: (Venue) -> Unit

    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        val venue = items[index]
        // Remembered per onClick and venue pair, so the click action is rebuilt only when one of
        // them changes.
        val onSelect = remember(onClick, venue) {
            RestaurantClickAction(onClick, venue)
        }
        showRestaurantCardElement(
            venue = venue,
            modifier = Modifier.clickable(onClick = onSelect)
        )
    }
}
