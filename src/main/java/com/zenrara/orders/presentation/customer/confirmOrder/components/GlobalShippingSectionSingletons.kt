/*
 * Keeps one shared RowScope lambda that forwards its receiver to
 * GlobalShippingSectionContent.renderContent, so callers reuse one instance.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object GlobalShippingSectionSingletons {
    val shippingSectionContent: @Composable RowScope.() -> Unit = { GlobalShippingSectionContent.renderContent(this) }
}
