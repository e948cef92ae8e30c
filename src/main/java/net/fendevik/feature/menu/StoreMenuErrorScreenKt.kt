/*
 * When the menu list fails to load, shows the store header and coupon section above an error view,
 * so store details and coupons stay visible. The error is mapped through toMenuErrorState, and
 * retry taps go to onRetry.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.ui.presentation.data.UiRestaurant

@Composable
internal fun StoreMenuErrorScreen(
    categoryList: List<StoreMenuCategory>,
    coupons: CouponsList2?,
    restaurant: UiRestaurant?,
    isNewCouponEnabled: Boolean,
    menuLayoutMode: MutableState<Int>,
    onCouponSelected: (UICoupon) -> Unit,
    isFavourite: Boolean?,
    menuListError: FendevikError,
    onRetry: () -> Unit,
    onFavouriteClick: (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // menuLayoutMode is passed on as the same MutableState object, so a change made inside
        // this section is seen by every other holder of that state.
        StoreInfoAndCouponsSection(
            storeInfo = restaurant,
            categoryList = categoryList,
            couponsList = coupons,
            menuLayoutMode = menuLayoutMode,
            isNewCouponEnabled = isNewCouponEnabled,
            isFavourite = isFavourite,
            onFavouriteClick = onFavouriteClick,
            onCouponSelected = { uiCoupon -> onCouponSelected(uiCoupon) },
        )
        MenuErrorView(
            screenError = menuListError.toMenuErrorState(),
            onTryAgain = onRetry,
        )
    }
}
