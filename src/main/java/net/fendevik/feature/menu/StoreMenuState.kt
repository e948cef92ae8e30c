/*
 * Holds the store menu screen's state as one immutable value: a loading flag, separate errors for
 * the whole screen, the menu list and the store info, plus cart totals, coupon, favourite, search
 * results and location data.
 */
package net.fendevik.feature.menu

import net.fendevik.core.common.data.BaseLatLng
import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.ui.presentation.data.UiRestaurant

data class StoreMenuState(
    val isLoading: Boolean,
    val error: FendevikError?,
    val menuListError: FendevikError?,
    val storeInfoError: FendevikError?,
    val storeInfo: UiRestaurant?,
    val storeMenu: ContentHolder?,
    val coupon: CouponsList2?,
    val isFavourite: Boolean?,
    val isUserLoggedIn: Boolean,
    val searchMenuList: List<StoreMenuItem>?,
    val isStoreAndItemAvailable: Boolean,
    val isNewCouponEnabled: Boolean,
    val cartItemsCount: Int,
    val cartTotalPrice: String,
    val currentLatLng: BaseLatLng?,
    val itemId: String?,
    val storyVisited: Boolean?,
)
