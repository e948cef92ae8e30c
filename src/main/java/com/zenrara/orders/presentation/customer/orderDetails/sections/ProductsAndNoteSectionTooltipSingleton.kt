/*
 * Builds the rich tooltip body for the products-and-note section. It uses the default caret size
 * and colors taken from the theme's color scheme. The text is the shared lambda from
 * ProductsAndNoteSectionSingletons. The container uses one scheme color, and content, title and
 * action all share another.
 */
package com.zenrara.orders.presentation.customer.orderDetails.sections

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RichTooltip
import androidx.compose.material3.RichTooltipColors
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable

object ProductsAndNoteSectionTooltipSingleton {
    /**
     * This is an extension on TooltipScope because RichTooltip needs that scope. It is called
     * through with(this object) inside ProductsAndNoteSectionSingletons' tooltip lambda.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun TooltipScope.TooltipContent() {
        // No title or action slot is passed, so only the text is shown. The title and action
        // colors take effect only if those slots are added.
        RichTooltip(
            caretSize = TooltipDefaults.caretSize,
            colors = RichTooltipColors(
                containerColor = MaterialTheme.colorScheme.a(),
                contentColor = MaterialTheme.colorScheme.U(),
                titleContentColor = MaterialTheme.colorScheme.U(),
                actionContentColor = MaterialTheme.colorScheme.U(),
            ),
            text = ProductsAndNoteSectionSingletons.getTextLambda()
        )
    }
}
