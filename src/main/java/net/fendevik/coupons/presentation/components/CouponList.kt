/*
 * Shows a horizontal, snapping row of coupon cards for one restaurant branch, with the coupons
 * loaded through the view model when the row first composes. CouponList reads the view model's
 * state and emits one card per coupon only after loading has finished and a non-empty list is
 * present. Tapping a card passes that coupon to the caller. Each card's description comes from
 * buildDescription, which joins localized text for the discount value, the reward type and an
 * optional maximum discount.
 */
package net.fendevik.coupons.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.rememberSnapperFlingBehavior
import net.fendevik.R
import net.fendevik.coupons.domain.model.Coupon
import net.fendevik.coupons.domain.model.CouponRewardTypes
import net.fendevik.coupons.presentation.CouponsViewModel

@OptIn(ExperimentalSnapperApi::class)
@Composable
fun CouponList(
    model: CouponsViewModel = hiltViewModel(),
    restaurantId: String,
    branchId: String,
    currency: String,
    onCouponSelected: (Coupon) -> Unit = {}
) {

    val couponsState = remember {
        model.state
    }
    val listState = rememberLazyListState()
    // The Unit key runs the load once when CouponList enters composition, so later changes to
    // restaurantId or branchId do not trigger another load.
    LaunchedEffect(Unit) {
        model.loadCoupons(restaurantId, branchId)
    }

    // The snapper fling behavior drives the same listState as the row, so flings settle on item
    // positions.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 5.dp),
        state = listState,
        contentPadding = PaddingValues(
            start = 10.dp, end = 10.dp,
        ),
        reverseLayout = false,
        horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.Start),
        verticalAlignment = Alignment.Top,
        flingBehavior = rememberSnapperFlingBehavior(
            listState,
            endContentPadding = 20.dp
        )
    ) {
        // The row stays empty while loading, or when the response, its list, or the list's
        // contents are null or empty.
        if (!couponsState.value.isLoading)
            couponsState.value.couponsResponse?.couponsList?.let { couponsList ->
                if (couponsList.isNotEmpty()) {
                    // The key joins position and name, so two coupons named "Promo" at index 0 and
                    // 1 get the distinct keys "0.Promo" and "1.Promo".
                    itemsIndexed(items = couponsList, key = { index, item ->
                        "$index.${item.name}"
                    }) { index, item ->
                        CouponItem(
                            modifier = Modifier.fillParentMaxWidth(0.9f),
                            title = item.name,
                            description = buildDescription(item, model, currency),
                            date = item.endDate,
                            couponCode = item.code
                        ) {
                            onCouponSelected(item)
                        }
                    }
                }
            }
    }

}

@Composable
private fun buildDescription(coupon: Coupon, couponsViewModel: CouponsViewModel, currency: String): String {
    val discountText = getDiscountText(coupon, couponsViewModel, currency)
    val typeText = getTypeText(coupon)
    val maxDiscountText = getMaxDiscountText(coupon, couponsViewModel, currency)
    // The max-discount text is always appended after a space, so when it is empty the description
    // ends with a trailing space.
    return stringResource(R.string.coupon_description, discountText, typeText) + " $maxDiscountText"
}

@Composable
fun getDiscountText(coupon: Coupon, couponsViewModel: CouponsViewModel, currency: String): String {

    return couponsViewModel.formatCouponValue(coupon, currency)
}

@Composable
fun getMaxDiscountText(coupon: Coupon, couponsViewModel: CouponsViewModel, currency: String): String {
    // Only a positive cap adds text, and a cap of 0 yields an empty string.
    return if (coupon.maximumDiscountAmount > 0)
        stringResource(R.string.coupon_max_discount, couponsViewModel.formatPrice(coupon.maximumDiscountAmount, currency))
    else ""
}

@Composable
fun getTypeText(coupon: Coupon): String {
    // Any type not listed here falls back to the cashback wording.
    return when (coupon.type) {
        CouponRewardTypes.Cashback -> stringResource(R.string.coupon_type_cashback)
        CouponRewardTypes.DeliveryDiscount -> stringResource(R.string.coupon_type_delivery_discount)
        CouponRewardTypes.ProductsDiscount -> stringResource(R.string.coupon_type_products_discount)
        else -> stringResource(R.string.coupon_type_cashback)
    }
}
