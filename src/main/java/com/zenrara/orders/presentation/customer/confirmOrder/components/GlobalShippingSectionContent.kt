/*
 * Draws the global shipping option's content as a full-width row with an icon, an 8dp gap, and a
 * column holding a title over a description, all centred vertically.
 * GlobalShippingSectionSingletons calls renderContent from a RowScope lambda and passes its
 * receiver in as selectorScope.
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
 * A stateless holder, so every call draws the same fixed resources.
 */
object GlobalShippingSectionContent {
    /**
     * with makes the passed RowScope an implicit receiver for the body. Inside the inner Row, that
     * Row's own scope is the nearer receiver.
     */
    @Composable fun renderContent(selectorScope: RowScope) { with(selectorScope) {
        // fillMaxWidth stretches the row across the whole width the enclosing slot allows.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(painter = painterResource(DrawableResources.globalShippingIcon), contentDescription = "")
            Spacer(Modifier.width(8.dp))
            // align here vertically centres the column within the inner Row.
            Column(
                modifier = Modifier.align(Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start,
            ) {
                // The title goes above the description. The description uses the theme's
                // subLabel style.
                Text(
                    text = stringResource(OrdersResourceIds.globalShippingTitle),
                    style = MaterialTheme.typography.labelSmall,
                )
                // Text is read from OrdersResourceIds, so the wording changes with the app's
                // string resources and locale.
                Text(
                    text = stringResource(OrdersResourceIds.globalShippingDescription),
                    style = MaterialTheme.typography.subLabel,
                )
            }
        }
    } }
}
