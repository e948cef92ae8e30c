package net.fendevik.feature.grocery

import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.ui.presentation.data.UIGroceryCategory
import net.fendevik.core.ui.presentation.data.UiRestaurant

/**
 * Immutable screen state: updates go through copy, so fields not named in a copy keep their
 * previous values.
 */
data class GroceryItemsScreenState(
    val isLoading: Boolean,
    val isSearchLoading: Boolean,
    val isSearching: Boolean,
    val error: FendevikError?,
    val selectedCategory: UIGroceryCategory?,
    val mainCategoryList: List<MainCategory>?,
    val storeInfo: UiRestaurant?,
    val mainCategoryContent: MainCategoryContent?,
    val searchGroceryList: List<GroceryItem2>?,
    val isStoreAndItemAvailable: Boolean,
    val cartItemsCount: Int,
    val cartTotalPrice: String,
    val itemId: String?,
)
