/*
 * Renders the delivery details tooltip string in small label typography. It becomes the text slot
 * of the rich tooltip through ProductsAndNoteSectionSingletons.getTextLambda.
 */
package com.zenrara.orders.presentation.customer.orderDetails.sections

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zenrara.orders.OrdersResourceIds

object ProductsAndNoteSectionTextSingleton {
    @Composable
    fun Content() {
        // The string resource is resolved at composition time, so the text follows the current
        // locale.
        Text(
            text = stringResource(OrdersResourceIds.deliveryDetailsTooltip),
            color = MaterialTheme.colorScheme.h0(),
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
