/*
 * Keeps the tooltip text and tooltip body composables in object-level vals, so every caller gets
 * the same lambda instances instead of new ones.
 */
package com.zenrara.orders.presentation.customer.orderDetails.sections

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
object ProductsAndNoteSectionSingletons {
    fun getTextLambda() = textLambda

    fun getTooltipLambda() = tooltipLambda

    private val textLambda = @Composable {
        ProductsAndNoteSectionTextSingleton.Content()
    }

    /**
     * This needs a TooltipScope receiver, so it can only be passed to a slot that supplies that
     * scope.
     */
    private val tooltipLambda: @Composable TooltipScope.() -> Unit = {
        with(ProductsAndNoteSectionTooltipSingleton) { TooltipContent() }
    }
}
