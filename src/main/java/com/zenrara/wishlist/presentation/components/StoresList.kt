/*
 * Shows wishlist entries as a vertically scrolling list of store rows and passes each row's taps
 * back to the caller through the two callbacks. Every row reads its name, distance, logo, open
 * state and favorite visibility from its UiWishlistItem.
 */
package com.zenrara.wishlist.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.theme.divider
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.safeNavigationBarPaddingValues
import com.zenrara.core.ui.common.components.store.Store
import com.zenrara.wishlist.presentation.data.UiWishlistItem

@Composable
fun StoresList(
    storesList: List<UiWishlistItem>,
    onItemClick: (UiWishlistItem) -> Unit = {},
    onItemLongClick: (UiWishlistItem) -> Unit = {}
) {
    // Start and end padding use the theme's screen padding and top and bottom use zero, all passed
    // through safeNavigationBarPaddingValues.
    LazyColumn(
        contentPadding = safeNavigationBarPaddingValues(MaterialTheme.spacing.screenPadding,0.dp, MaterialTheme.spacing.screenPadding,0.dp),
        modifier = Modifier.fillMaxWidth()
    ) {
        // Every row is drawn with isFavorite set to true, and a tap on its favorite control calls
        // onItemLongClick, not onItemClick.
        itemsIndexed(storesList) { index, store ->
            Store(
                name = store.storeName,
                distance = store.branchDistance,
                logo = store.imageUrl,
                isOpen = store.isOpen,
                showFavorite = store.showFavorite,
                isFavorite = true,
                onFavoriteClick = { onItemLongClick(store) },
                onClick = { onItemClick(store) },
                modifier = Modifier.padding(horizontal = MaterialTheme.spacing.small)
            )

            // Dividers go only between rows. With three items, indices 0 and 1 get one and index
            // 2, the lastIndex, does not. An empty list draws nothing.
            if (index < storesList.lastIndex) {
                PikDivider(color = MaterialTheme.colorScheme.divider)
            }
        }
    }
}
