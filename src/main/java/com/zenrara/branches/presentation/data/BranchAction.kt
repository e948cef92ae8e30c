/*
 * Defines the closed set of events the branch screen can receive, so a `when` over BranchAction
 * can cover every case without an else branch. Events that carry a value are plain classes. Events
 * with no value are data objects, which print readable names.
 */
package com.zenrara.branches.presentation.data

import com.zenrara.branches.presentation.data.UiBranchCategoryItem.UiBranchSubcategoryItem

sealed class BranchAction {
    /**
     * As a plain class rather than a data class, two SearchTextInput events with the same text are
     * not equal, so equality-based deduplication does not merge them.
     */
    class SearchTextInput(val text: String) : BranchAction()
    class BranchSelected(val branchId: Long) : BranchAction()
    class OnSubcategoryClicked(val uiBranchSubcategoryItem: UiBranchSubcategoryItem) : BranchAction()
    class OnProductClicked(val uiBranchProductItem: UiBranchProductItem) : BranchAction()
    class OnProductAddedToCart(val uiBranchProductItem: UiBranchProductItem) : BranchAction()
    class OnCategoryItemClicked(val uiBranchCategoryItem: UiBranchCategoryItem) : BranchAction()
    data object OnProductClickHandled : BranchAction()
    data object CheckBranchCart : BranchAction()
    data object LoadMoreProducts : BranchAction()
    data object OnBranchFavoriteClicked : BranchAction()
    data object OnCategoryCleared : BranchAction()
    data object OnCartClickHandled : BranchAction()
    data object OnCartClicked : BranchAction()
    data object SortProductsDescendingOrder : BranchAction()
    data object SortProductsAscendingOrder : BranchAction()
    data object OnShareBranchClicked : BranchAction()
    data object OnShareBranchHandled : BranchAction()
}
