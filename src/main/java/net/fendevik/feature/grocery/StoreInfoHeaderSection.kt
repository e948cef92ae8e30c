/*
 * Builds the top of a store screen with two composables. One stacks store details and, when tabs
 * are visible, a coupon list in a white column. The other draws the store top bar and turns back,
 * favourite, share and search taps into navigation actions, GroceryUiEvent values or the search
 * callback. Neither keeps its own state; data arrives as parameters.
 */
package net.fendevik.feature.grocery

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.grocery.presentation.ui.core.manipulator.NavigationAction
import net.fendevik.feature.menu.StoreMenuTopBar

/**
 * A null store skips the info section. Coupons appear only when topBarTabsVisible is true and both
 * coupons and its couponsList are non-null, so hidden tabs show store info alone.
 */
@Composable
fun StoreInfoAndCouponsSection(
    store: UiRestaurant?,
    coupons: UICouponsList?,
    topBarTabsVisible: Boolean,
    canShowButton: Boolean?,
    onCouponClick: (() -> Unit)? = null,
    onCouponSelected: (UICoupon) -> Unit,
) {
    Column(modifier = Modifier.background(Color.White)) {
        // canShowButton and onCouponClick go to StoreInfoSection unchanged; onCouponClick defaults
        // to null.
        store?.let { StoreInfoSection(it, canShowButton, onCouponClick) }

        if (topBarTabsVisible) {
            // Each tapped coupon is forwarded as is to onCouponSelected.
            coupons?.couponsList?.let { couponsList ->
                CouponsList(
                    couponsList = couponsList,
                    onCouponClick = { coupon ->
                        onCouponSelected(coupon)
                    },
                )
            }
        }
    }
}

/**
 * The title shows the restaurant name only while tabs are visible, and isPrime is false when no
 * restaurant is given.
 */
@Composable
fun StoreInfoHeaderSection(
    topBarTabsVisible: Boolean,
    scrollOffset: Boolean,
    uiRestaurant: UiRestaurant?,
    onNavigationAction: (NavigationAction) -> Unit,
    onStoreMenuEvent: (GroceryUiEvent) -> Unit,
    onSearchClick: (Boolean) -> Unit,
    isFavourite: Boolean,
) {
    // The context is read during composition and reused in the share handler for string resources
    // and for short toasts that report share errors.
    val context = LocalContext.current

    Column {
        // The favourite button is only offered when enabled (a logged-in user).
        val onFavoriteClick = scrollOffset.takeIf { it }?.let {
            { onStoreMenuEvent(FavouriteButtonClicked(uiRestaurant?.id ?: 0)) }
        }

        // A null restaurant falls back to id 0, an empty logo and a null name.
        StoreMenuTopBar(
            onBackClick = {
                onNavigationAction(NavigationAction.NavigateBack)
            },
            onFavoriteClick = onFavoriteClick,
            onShareClick = {
                onStoreMenuEvent(
                    ShareButtonClicked(
                        context,
                        uiRestaurant?.id ?: 0,
                        uiRestaurant?.logo.orEmpty(),
                        context.getString(R.string.share_store_title),
                        context.getString(R.string.share_store_message, uiRestaurant?.name),
                        { errorMessage: String ->
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                        },
                    )
                )
            },
            onIconClick = { onSearchClick(true) },
            isFavorite = isFavourite,
            title = if (topBarTabsVisible) uiRestaurant?.name else null,
            isPrime = uiRestaurant?.isPrime ?: false,
        )
    }
}
