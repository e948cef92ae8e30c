/*
 * Takes its data from StoreMenuState and the item list, and wires the retry, click and load-more
 * callbacks into two sections. The selected category index and the expanded flag are shared
 * mutable states that those sections can change.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Renders the store info and coupons section followed by the categories header
 * as a single item of the store menu list.
 */
class StoreMenuListRenderer(
    private val state: StoreMenuState,
    private val items: List<ItemDetailsContent>,
    private val selectedIndex: MutableIntState,
    private val onRetry: () -> Unit,
    private val onItemClick: (ItemDetailsContent) -> Unit,
    private val onLoadMore: (List<ItemDetailsContent>) -> Unit,
    private val pageCount: MutableIntState,
    private val expanded: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // storeInfoError is passed as error, so only that error drives this section's retry.
        // isStoreAndItemAvailable is passed as isStoreAndStoreAvailable.
        StoreInfoAndCouponsSection(
            storeInfo = state.storeInfo,
            menuItems = items,
            selectedCategoryIndex = selectedIndex,
            isStoreAndStoreAvailable = state.isStoreAndItemAvailable,
            isNewCouponEnabled = state.isNewCouponEnabled,
            error = state.storeInfoError,
            onErrorRetry = onRetry,
            onMenuItemClick = onItemClick
        )
        // itemsPerPage is read from pageCount on each recomposition. The setter lambda is
        // remembered, so the same instance is kept across recompositions.
        CategoriesHeader(
            menuItems = items,
            itemsPerPage = pageCount.intValue,
            onLoadMoreClick = onLoadMore,
            setExpanded = remember { { expandedBool: Boolean -> expanded.value = expandedBool } }
        )
    }
}
