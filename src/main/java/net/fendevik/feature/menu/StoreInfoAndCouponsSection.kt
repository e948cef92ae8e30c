/*
 * Composes a column with the store header and, when the menu has categories, an optional coupons
 * row and a layout-mode toggle whose choice is written back into the shared MutableState.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import net.fendevik.core.ui.presentation.data.UiRestaurant

@Composable
fun StoreInfoAndCouponsSection(
    storeInfo: UiRestaurant?,
    categoryList: List<StoreMenuCategory>,
    couponsList: CouponsList2?,
    menuLayoutMode: MutableState<Int>,
    isNewCouponEnabled: Boolean,
    isFavourite: Boolean?,
    onFavouriteClick: (() -> Unit)? = null,
    onCouponSelected: (UICoupon) -> Unit
) {
    Column {
        if (storeInfo != null) {
            StoreInfoSection(
                uiStore = storeInfo,
                flag = isFavourite,
                onClick = onFavouriteClick
            )
        }
        // An empty category list hides both the coupons and the toggle, even when coupons exist.
        if (categoryList.isNotEmpty()) {
            if (isNewCouponEnabled) {
                // Coupons show only when the flag is on and both couponsList and its coupons are
                // non-null.
                couponsList?.coupons?.let {
                    CouponsList(
                        couponsList = it,
                        onCouponSelected = { coupon -> onCouponSelected(coupon) }
                    )
                }
            }

            MenuListLayoutToggle(
                selectedMode = menuLayoutMode.value,
                onMenuLayoutModeChanged = { menuLayoutMode.value = it }
            )
        }
    }
}
