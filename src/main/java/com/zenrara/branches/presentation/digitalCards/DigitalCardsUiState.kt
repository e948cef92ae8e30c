/*
 * Screen state for the digital cards list, which DigitalCardsViewModel replaces through copy.
 * navigateToProduct and navigateToWebView act as one-shot requests that stay set until
 * OnProductClickHandled clears both.
 */
package com.zenrara.branches.presentation.digitalCards

import com.zenrara.branches.presentation.data.UiBranchProductItem

data class DigitalCardsUiState(
    val products: List<UiBranchProductItem> = emptyList(),
    val isLoading: Boolean = false,
    val isEmpty: Boolean = false,
    val error: String? = null,
    val query: String = "",
    val navigateToProduct: ProductNavigatorArgs? = null,
    val navigateToWebView: String? = null,
) {
    data class ProductNavigatorArgs(val productId: String, val branchId: Long)
}
