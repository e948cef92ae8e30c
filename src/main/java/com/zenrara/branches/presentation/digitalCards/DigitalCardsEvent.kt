/*
 * Lists the user actions the digital cards screen sends to DigitalCardsViewModel.onEvent.
 * OnProductClickHandled clears the pending navigation target that a product click sets.
 */
package com.zenrara.branches.presentation.digitalCards

import com.zenrara.branches.presentation.data.UiBranchProductItem

sealed interface DigitalCardsEvent {
    data class OnProductClick(val product: UiBranchProductItem) : DigitalCardsEvent
    data object OnProductClickHandled : DigitalCardsEvent
    data class OnSearchQueryChange(val query: String) : DigitalCardsEvent
    data object Retry : DigitalCardsEvent
    data object OnClearSearch : DigitalCardsEvent
}
