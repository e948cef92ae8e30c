/*
 * Renders a horizontally scrolling row with one item per entry in couponsList, and passes a tapped
 * coupon to onCouponSelected. Each item's drawing is delegated to CouponItemContent, which gets
 * the whole list and is then called with the item scope and the index.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun CouponsList(
    couponsList: List<UICoupon>,
    onCouponSelected: (UICoupon) -> Unit = {},
) {
    // Remembered so the row keeps its scroll position across recompositions.
    val lazyListState = rememberLazyListState()
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 5.dp),
        state = lazyListState,
        contentPadding = PaddingValues(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.Start),
    ) {
        // Each key joins the index with the name, so coupons that share a name still get distinct
        // keys; index 2 named "Free" gives "2.Free".
        items(
            count = couponsList.size,
            key = { index ->
                "$index.${couponsList[index].name}"
            },
        ) { index ->
            CouponItemContent(
                items = couponsList,
                onItemClick = onCouponSelected,
            )(this, index)
        }
    }
}
