/*
 * Holds the whole branch screen state as one immutable value. Every field has a default, so
 * BranchViewState() is a valid starting state and updates are made with copy. Nullable fields use
 * null for absent or not yet loaded.
 */
package com.zenrara.branches.presentation.data

import com.zenrara.branches.presentation.data.UiBranchCategoryItem.UiBranchSubcategoryItem
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.view.PaginationState

data class BranchViewState(
    val data: UiBranchItem? = null,
    val categories: List<UiBranchCategoryItem>? = null,
    val subCategories: List<UiBranchSubcategoryItem>? = null,
    val productsListState: PaginationState<UiBranchProductItem> = PaginationState(),
    val isPrime: Boolean = false,
    val isCartVisible: Boolean = false,
    val cartCount: Int = 0,
    val isShareVisible: Boolean = false,
    val isShareLoading: Boolean = false,
    val shareBranchUrl: String? = null,
    val navigateToProduct: Pair<Long, String>? = null,
    val navigateToCart: Long? = null,
    val navigateBack: Boolean = false,

    val isProductsLoading: Boolean = false,
    val authException: AuthenticationException? = null,

    val error: ErrorInfo? = null,
    val isLoading: Boolean = false,
    val isEmpty: Boolean = false,
)
