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
import com.zenrara.core.designSystem.theme.getDivider
import com.zenrara.core.designSystem.theme.getSpacing
import com.zenrara.core.designSystem.utils.safeNavigationBarPaddingEdges
import com.zenrara.core.ui.common.components.store.StoreLayout
import com.zenrara.wishlist.presentation.data.UiWishlistItem

/**
 * Every row is drawn as already favorited, and tapping its favorite icon calls onItemLongClick,
 * not onItemClick.
 */
@Composable
fun StoresList(
    storesList: List<UiWishlistItem>,
    onItemClick: (UiWishlistItem) -> Unit = {},
    onItemLongClick: (UiWishlistItem) -> Unit = {}
) {
    // Horizontal screen margins with zero top and bottom, passed through the navigation-bar-safe
    // padding helper.
    LazyColumn(
        contentPadding = safeNavigationBarPaddingEdges(getSpacing(MaterialTheme).screenMargin,0.dp, getSpacing(MaterialTheme).screenMargin,0.dp),
        modifier = Modifier.fillMaxWidth()
    ) {
        itemsIndexed(storesList) { index, store ->
            StoreLayout(
                storeName = store.storeName,
                branchName = store.branchDistance,
                imageUrl = store.imageUrl,
                isOpen = store.isOpen,
                showFavorite = store.showFavorite,
                favorite = true,
                onFavoriteClick = { onItemLongClick(store) },
                onStoreClick = { onItemClick(store) },
                modifier = Modifier.padding(horizontal = getSpacing(MaterialTheme).itemPadding)
            )

            // Dividers go only between rows, so the last row has none and an empty list draws
            // nothing.
            if (index < storesList.lastIndex) {
                PikDivider(color = getDivider(MaterialTheme.colorScheme))
            }
        }
    }
}
