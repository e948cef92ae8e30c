/*
 * Renders one coupon row of a lazy list, picked by index from the held UICoupon list. The row
 * shows the coupon name, a formatted code string and a gift icon, padded by the theme's medium
 * spacing. A tap reports that coupon through onItemClick.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.fendevik.evolv.components.coupon.Coupon
import com.fendevik.evolv.foundation.theme.EvolvTheme

internal class CouponItemContent(
    private val items: List<UICoupon>,
    private val onItemClick: (UICoupon) -> Unit,
) {

    @Composable
    operator fun invoke(lazyScope: LazyItemScope, index: Int) {
        // The index must lie within items, so the caller's item count has to equal items.size or
        // this throws.
        val item = items[index]
        Coupon(
            modifier = Modifier
                .padding(EvolvTheme.spacing.medium)
                .clickable {
                    onItemClick(item)
                },
            title = item.name,
            subtitle = stringResource(id = net.fendevik.feature.menu.R.string.code, item.code),
            painter = painterResource(id = net.fendevik.feature.menu.R.drawable.ic_coupon_gift),
        )
    }
}
