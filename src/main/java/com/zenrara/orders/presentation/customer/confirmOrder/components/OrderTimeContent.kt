/*
 * Draws the order time option's content: an icon, then 8dp of space, then a column with a title
 * above a description. All of it sits in a full-width row centred on the vertical axis.
 * OrderTimeSingletons wraps renderContent in a RowScope lambda and supplies the receiver as
 * selectorScope.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.theme.subLabel
import com.zenrara.orders.OrdersResourceIds

/**
 * Has no state, so each call draws the same icon and strings.
 */
object OrderTimeContent {
    /**
     * with turns selectorScope into an implicit receiver. Calls inside the inner Row still resolve
     * first against that Row's scope.
     */
    @Composable fun renderContent(selectorScope: RowScope) { with(selectorScope) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon comes from DrawableResources.orderTimeIcon in the design system.
            Icon(painter = painterResource(DrawableResources.orderTimeIcon), contentDescription = "")
            Spacer(Modifier.width(8.dp))
            // Its align centres the column vertically inside the inner Row.
            Column(
                modifier = Modifier.align(Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start,
            ) {
                // The title sits in labelSmall above a description in the theme's subLabel style.
                Text(
                    text = stringResource(OrdersResourceIds.orderTimeTitle),
                    style = MaterialTheme.typography.labelSmall,
                )
                // The strings are resolved from OrdersResourceIds for the current locale.
                Text(
                    text = stringResource(OrdersResourceIds.orderTimeDescription),
                    style = MaterialTheme.typography.subLabel,
                )
            }
        }
    } }
}
