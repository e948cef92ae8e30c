/*
 * Holds a single shared RowScope lambda that passes its receiver to OrderTimeContent.renderContent
 * for reuse.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object OrderTimeSingletons {
    val orderTimeContent: @Composable RowScope.() -> Unit = { OrderTimeContent.renderContent(this) }
}
