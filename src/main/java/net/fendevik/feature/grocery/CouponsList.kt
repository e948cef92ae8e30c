/*
 * Shows coupons as a horizontally scrolling row with 10 dp side padding and 5 dp gaps. CouponsList
 * creates the row and its scroll state, and buildCouponsRow adds one keyed item per coupon,
 * passing the whole list, the click handler and the index to CouponCategoryItem.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The key joins index and name, so coupons with the same name still get distinct keys; index 2
 * with name "Save" gives "2.Save".
 */
private fun couponKey(index: Int, coupon: UICoupon): Any = "$index.${coupon.name}"

private fun LazyListScope.buildCouponsRow(
	coupons: List<UICoupon>,
	onCouponClick: (UICoupon) -> Unit
) {
	items(
		count = coupons.size,
		key = { index -> couponKey(index, coupons[index]) }
	) { index -> CouponCategoryItem(coupons, onCouponClick, index) }
}

@Composable
fun CouponsList(
    couponsList: List<UICoupon>,
    onCouponClick: (UICoupon) -> Unit = {}
) {
    val couponListState = rememberLazyListState()
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 5.dp),
        state = couponListState,
        contentPadding = PaddingValues(start = 10.dp, end = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.Start)
    ) {
        buildCouponsRow(couponsList, onCouponClick)
    }
}
