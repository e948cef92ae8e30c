package net.fendevik.feature.menu

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Both sheets share one onDismiss callback.
 */
@Composable
internal fun StoreMenuBottomSheets(
    modifier: Modifier = Modifier,
    coupon: UiCoupon?,
    isCouponEnabled: Boolean,
    isSearchEnabled: Boolean,
    state: StoreMenuState,
    onStoreMenuEvent: (MenuIntent) -> Unit,
    onMenuItemClick: (StoreMenuItem) -> Unit,
    onDismiss: () -> Unit = {},
) {
    Column(modifier = modifier) {
        // Showing the coupon sheet needs both the state flag and a non-null coupon.
        // isCouponEnabled only feeds isSuggestedCouponEnabled and never hides the sheet.
        if (state.isNewCouponEnabled && coupon != null) {
            CouponBottomSheet(
                onDismiss = { onDismiss() },
                couponCode = coupon.couponCode,
                maximumDiscountWithCurrency = coupon.maximumDiscountWithCurrency,
                discountText = coupon.discountText,
                couponEndDate = coupon.endDate,
                isSuggestedCouponEnabled = isCouponEnabled,
                couponValidTimes = coupon.couponValidTimes,
                couponType = coupon.couponType
            )
        }

        // Unlike the coupon sheet, this sheet is always composed and gets isSearchEnabled as a
        // parameter. A null searchMenuList becomes an empty product list.
        MenuItemsSearchSheetContent(
            onDismissRequest = {
                onDismiss()
                // Clear the search query when the sheet is dismissed
                onStoreMenuEvent(MenuIntent.SearchQueryChanged(""))
            },
            isSearchEnabled = isSearchEnabled,
            onQueryChanged = {
                onStoreMenuEvent(MenuIntent.SearchQueryChanged(it))
            },
            storeProducts = state.searchMenuList.orEmpty(),
            onItemClick = { menuItem ->
                onMenuItemClick(menuItem)
            },
        )
    }
}
