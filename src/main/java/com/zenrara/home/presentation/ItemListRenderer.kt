/*
 * Draws the nearby block in a lazy list item from state.nearByData and forwards item clicks to
 * onNearByItemClick.
 */
package com.zenrara.home.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zenrara.home.presentation.components.renderHomeNearBy
import com.zenrara.home.presentation.data.HomeViewState

internal class ItemListRenderer(
    private val state: HomeViewState,
    private val onNearByItemClick: (Any?) -> Unit,
) {
    @Composable
    fun renderItemList(item: LazyItemScope) {
        // state.nearByData must be non-null whenever this item is rendered, or the !! throws.
        renderHomeNearBy(
            it = state.nearByData!!,
            onItemClick = onNearByItemClick,
        )
    }
}
