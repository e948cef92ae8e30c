package net.fendevik.feature.grocery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.fendevik.evolv.components.coupon.Coupon
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Draws the coupon at index. The index must be within items, or the lookup throws
 * IndexOutOfBoundsException.
 */
@Composable
internal fun LazyItemScope.CouponCategoryItem(
    items: List<UICoupon>,
    onItemClick: (UICoupon) -> Unit,
    index: Int
) {
    val item = items[index]
    // The coupon code serves as the displayed coupon id.
    val couponId = item.code
    // The coupon's area is formatted into the grocery_feature_area string.
    val categoryName = stringResource(R.string.grocery_feature_area, item.area)

    with(EvolvTheme) {
        Coupon(
            modifier = Modifier
                .padding(spacing.small)
                .clickable { onItemClick(item) },
            couponId = couponId,
            categoryName = categoryName,
            totalAmountBackgroundColor = colors.coupon.amount.background,
            totalAmountTextColor = colors.coupon.amount.content,
            couponIcon = painterResource(id = R.drawable.ic_grocery_feature_percentage_icon),
            couponIconColor = colors.coupon.amount.content
        )
    }
}
