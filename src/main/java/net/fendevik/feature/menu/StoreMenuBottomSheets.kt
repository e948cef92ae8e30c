/*
 * Composable that lays out a coupon bottom sheet and a menu-item search sheet in one column,
 * sending their dismissals, query edits and item taps to the caller's callbacks. Query edits
 * become SearchQueryChanged intents on onStoreMenuEvent.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun StoreMenuBottomSheets(
    modifier: Modifier = Modifier,
    coupon: UICoupon?,
    isCouponEnabled: Boolean,
    isSearchEnabled: Boolean,
    state: StoreMenuState,
    onStoreMenuEvent: (MenuIntent) -> Unit,
    onMenuItemClick: (StoreMenuItem) -> Unit,
    onDismiss: () -> Unit = {},
) {
    Column(modifier = modifier) {
        // Showing the coupon sheet needs both the state flag and a non-null coupon; isCouponEnabled
        // is the sheet's visibility.
        if (state.isNewCouponEnabled && coupon != null) {
            CouponBottomSheet(
                onDismiss = { onDismiss() },
                couponCode = coupon.code,
                maxSavings = coupon.maximumDiscountWithCurrency,
                discountText = coupon.discountText,
                validTill = coupon.endDate,
                isVisible = isCouponEnabled,
                validTimes = coupon.couponValidTimes,
                couponType = coupon.type
            )
        }

        MenuItemsSearchSheet(
            onDismiss = {
                onDismiss()
                // Clear the search query when the sheet is dismissed
                onStoreMenuEvent(SearchQueryChanged(""))
            },
            showSheet = isSearchEnabled,
            onQueryChange = {
                onStoreMenuEvent(SearchQueryChanged(it))
            },
            searchMenuList = state.searchMenuList.orEmpty(),
            onItemClick = { menuItem ->
                onMenuItemClick(menuItem)
            },
        )
    }
}
