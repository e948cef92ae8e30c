/*
 * Holds one immutable snapshot of the grocery store screen: loading and search flags, separate
 * errors for the screen, its categories and its store info, plus store, coupon, favourite, user,
 * search result, cart, item, story and category data.
 */
package net.fendevik.feature.grocery

import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.ui.presentation.data.UIGroceryCategory
import net.fendevik.core.ui.presentation.data.UiRestaurant

/**
 * As a data class, equality compares every field, so a copy() with unchanged values equals the
 * original.
 */
data class GroceryStoreScreenState(
    val isLoading: Boolean,
    val isSearchLoading: Boolean,
    val isSearching: Boolean,
    val error: FendevikError?,
    val groceryCategoriesError: FendevikError?,
    val storeInfoError: FendevikError?,
    val storeInfo: UiRestaurant?,
    val groceryCategoriesContent: UIGroceryCategoriesContent?,
    val couponList: UICouponsList?,
    val isFavourite: Boolean?,
    val isUserLoggedIn: Boolean,
    val userId: Long?,
    val searchGroceryList: List<UIGroceryItem>?,
    val isStoreAndItemAvailable: Boolean,
    val isNewCouponEnabled: Boolean,
    val cartItemsCount: Int,
    val cartTotalPrice: String,
    val itemId: String?,
    val storyVisited: Boolean?,
    val category: UIGroceryCategory?
)
