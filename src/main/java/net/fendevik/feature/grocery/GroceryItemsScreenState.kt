/*
 * Holds the immutable state of the grocery items screen: loading and search flags, error,
 * categories, store info, search results, availability and cart summary. The defaults describe an
 * empty, not-loading screen with the store unavailable and a zero-item cart.
 */
package net.fendevik.feature.grocery

import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.ui.presentation.data.UIGroceryCategory
import net.fendevik.core.ui.presentation.data.UiRestaurant

data class GroceryItemsScreenState(
    val isLoading: Boolean = false,
    val isSearchLoading: Boolean = false,
    val isSearching: Boolean = false,
    val error: FendevikError? = null,
    val selectedCategory: UIGroceryCategory? = null,
    val mainCategoryList: List<UIGroceryCategory>? = null,
    val storeInfo: UiRestaurant? = null,
    val mainCategoryContent: MainCategoryContent? = null,
    val searchGroceryList: List<UIGroceryItem>? = null,
    val isStoreAndItemAvailable: Boolean = false,
    val cartItemsCount: Int = 0,
    val cartTotalPrice: String = "",
    val itemId: String? = null,
)
