/*
 * Draws the CMS section at a given index of sections in a lazy list. All click, refresh and
 * selection callbacks are passed through to renderCmsSection. Only the index selects the section;
 * the item scope is unused.
 */
package com.zenrara.home.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zenrara.home.presentation.components.renderCmsSection
import com.zenrara.home.presentation.data.UiBannerItem
import com.zenrara.home.presentation.data.UiSectionItem

/**
 * Holds the whole sections list and every callback, so one instance can render any index.
 */
class LazyItemRenderer(
    private val sections: List<Any?>,
    private val onIntegrationClick: (String, UiBannerItem) -> Unit,
    private val onSecondaryIntegrationClick: (String, UiBannerItem) -> Unit,
    private val onItemClick: (Any?) -> Unit,
    private val onRefresh: () -> Unit,
    private val onProductClick: (Any?) -> Unit,
    private val onBranchClick: (Any?) -> Unit,
    private val onViewAll: () -> Unit,
    private val onIntegrationSelection: (String, Long) -> Unit,
) {
    @Composable
    fun renderLazyItem(item: LazyItemScope, index: Int) {
        // sections[index] must exist and be a UiSectionItem, or the cast throws. onRetry maps to
        // onRefresh, and onViewAllClick maps to onViewAll. A vertex integration click reuses
        // onIntegrationClick with an empty first argument.
        renderCmsSection(
            model = sections[index] as UiSectionItem,
            onIntegrationClick = onIntegrationClick,
            onSecondaryIntegrationClick = onSecondaryIntegrationClick,
            onItemClick = onItemClick,
            onRetry = onRefresh,
            onProductClick = onProductClick,
            onBranchClick = onBranchClick,
            onViewAllClick = onViewAll,
            onIntegrationSelection = { integrationId, id ->
                onIntegrationSelection(integrationId, id)
            },
            onVertexIntegrationClick = {
                onIntegrationClick("", it)
            }
        )
    }
}
