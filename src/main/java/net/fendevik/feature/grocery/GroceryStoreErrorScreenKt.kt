/*
 * Lays out the store info and coupons section above an error view in one full-width column, so the
 * store header stays visible when the menu list fails to load.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.ui.presentation.data.UiRestaurant

@Composable
fun GroceryStoreErrorScreen(
    couponsList: UICouponsList?,
    restaurant: UiRestaurant?,
    isSearchEnabled: Boolean,
    onCouponSelected: (UICoupon) -> Unit,
    menuListError: FendevikError,
    onFavouriteClick: (() -> Unit)? = null,
    isFavorite: Boolean?,
    onRetry: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        StoreInfoAndCouponsSection(
            restaurant,
            couponsList,
            isSearchEnabled,
            isFavorite,
            onFavouriteClick,
            onCouponSelected,
        )
        // The error is converted by mapError before display, and onRetry is handed straight to the
        // error view.
        GroceryErrorView(
            screenError = menuListError.mapError(),
            onRetry = onRetry
        )

    }
}
