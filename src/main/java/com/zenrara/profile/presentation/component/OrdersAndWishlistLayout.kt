/*
 * Renders a rounded, outlined row of three tappable shortcuts for orders, wishlist and coupons,
 * each an icon stacked over a label. The composable holds no state of its own. Each column hands
 * its tap to the matching caller callback. The only input that changes what is drawn is
 * ordersBadgeCount, which decides whether the orders icon carries a count badge. Thin fixed-height
 * spacers sit between the columns as dividers.
 */
package com.zenrara.profile.presentation.component

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.theme.border
import com.zenrara.core.designSystem.utils.noRippleClickable
import com.zenrara.profile.ProfileResourceIds

/**
 * Section for Orders and Wishlist
 */
@Composable
fun OrdersAndWishlistLayout(ordersBadgeCount: Int, onOrdersClick: () -> Unit, onWishlistClick: () -> Unit, onCouponsClick: () -> Unit) {
    // The border is applied before the padding, so the 24dp and 16dp insets sit inside the rounded
    // outline. SpaceEvenly spreads the five children (three columns and two dividers) with equal
    // gaps between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 0.5.dp,
                color = MaterialTheme.colorScheme.border,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The whole column, icon and label together, is the tap target for onOrdersClick through
        // noRippleClickable.
        Column(
            modifier = Modifier.noRippleClickable(onOrdersClick),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // When the count is zero the badge lambda emits nothing, so BadgedBox shows the bare
            // icon with no badge.
            BadgedBox(
                badge = {
                    if (ordersBadgeCount != 0) {
                        // Modifier order matters here. The ring is drawn outside the 1dp padding,
                        // which leaves a gap before the clipped surface fill. The 7dp horizontal
                        // padding widens the shape, so CircleShape becomes a pill for multi-digit
                        // counts. animateContentSize eases the width change when the count grows,
                        // for example from 9 to 10.
                        Box(
                            modifier = Modifier.offset(x = (-4).dp).animateContentSize().border(1.5.dp, MaterialTheme.colorScheme.onSurface, CircleShape).padding(1.dp).clip(CircleShape).background(MaterialTheme.colorScheme.surface).padding(horizontal = 7.dp)
                        ) {
                            // Any nonzero count, negative values included, is shown as its plain
                            // decimal text; for example, 12 shows "12".
                            Text(
                                text = ordersBadgeCount.toString(),
                                color = MaterialTheme.colorScheme.onSurface,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                }
            ) {
                Icon(
                    painter = painterResource(DrawableResources.ordersIcon),
                    contentDescription = "Orders",
                    modifier = Modifier.wrapContentSize(),
                    tint = MaterialTheme.colorScheme.onSurface
                )
            }
            // The same 6dp gap between icon and label is repeated in each of the three columns.
            Spacer(Modifier.height(6.dp))
            Text(
                text = stringResource(id = ProfileResourceIds.ordersLabel),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelLarge
            )
        }
        // This divider is 1dp wide and fixed at 50dp tall, so its height does not follow the
        // columns' content.
        Spacer(modifier = Modifier.width(1.dp).height(50.dp).background(MaterialTheme.colorScheme.border))
        // The wishlist entry mirrors the orders column but has no badge wrapper around its icon.
        Column(
            modifier = Modifier
                .noRippleClickable(onWishlistClick),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                painter = painterResource(DrawableResources.wishlistIcon),
                contentDescription = "Wishlist",
                modifier = Modifier.wrapContentSize(),
                tint = MaterialTheme.colorScheme.onSurface
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = stringResource(id = ProfileResourceIds.wishlistLabel),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelLarge
            )
        }
        // The second divider uses the same size and colour as the first.
        Spacer(modifier = Modifier.width(1.dp).height(50.dp).background(MaterialTheme.colorScheme.border))
        // The coupons entry has the same layout and forwards its taps to onCouponsClick.
        Column(
            modifier = Modifier
                .noRippleClickable(onCouponsClick),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                painter = painterResource(DrawableResources.couponsIcon),
                contentDescription = "Coupons",
                modifier = Modifier.wrapContentSize(),
                tint = MaterialTheme.colorScheme.onSurface
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = stringResource(id = ProfileResourceIds.couponsLabel),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}
