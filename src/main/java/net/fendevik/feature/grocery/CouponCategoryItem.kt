/*
 * Draws one coupon row of a lazy list with the coupon name, its code formatted into a string
 * resource and a percentage drawable, and reports a tap on that coupon through onItemClick.
 */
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

@Composable
internal fun LazyItemScope.CouponCategoryItem(
    items: List<UICoupon>,
    onItemClick: (UICoupon) -> Unit,
    index: Int
) {
    // The index must lie inside items, otherwise this lookup throws before anything is drawn.
    val item = items[index]
    Coupon(
        modifier = Modifier
            .padding(EvolvTheme.spacing.small)
            .clickable { onItemClick(item) },
        title = item.name,
        subtitle = stringResource(R.string.code, item.code),
        painter = painterResource(id = R.drawable.ic_grocery_feature_percentage_icon),
    )
}
