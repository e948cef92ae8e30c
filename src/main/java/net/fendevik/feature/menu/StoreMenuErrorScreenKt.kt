package net.fendevik.feature.menu

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.ui.presentation.data.UiRestaurant

/**
 * Shows the store header and coupons above the menu error, so the screen is not blank when the
 * menu fails to load.
 */
@Composable
internal fun StoreMenuErrorScreen(
    categoryList: List<UiMenuCategory>,
    coupons: CouponsList2?,
    restaurant: UiRestaurant?,
    isLoading: Boolean,
    menuLayoutMode: MutableState<MenuLayoutMode>,
    onCouponSelected: (UiCoupon) -> Unit,
    isStoreRefreshRequired: Boolean?,
    menuListError: FendevikError,
    onBack: (() -> Unit)? = null,
    onRetry: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        StoreInfoAndCouponsSection(
            restaurant = restaurant,
            categoryList = categoryList,
            coupons = coupons,
            menuLayoutMode = menuLayoutMode,
            isLoading = isLoading,
            isStoreRefreshRequired = isStoreRefreshRequired,
            onBack = onBack,
            onCouponSelected = { uiCoupon -> onCouponSelected(uiCoupon) },
        )
        // The error is converted to a display state each time this recomposes. Retry goes straight
        // to the caller.
        MenuErrorView(
            state = menuListError.toMenuErrorState(),
            onRetry = onRetry,
        )
    }
}
