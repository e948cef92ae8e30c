/*
 * Keeps one shared lazy-list item lambda that draws the list loading indicator, so every caller
 * passing it gets the same instance.
 */
package com.zenrara.orders.presentation.customer.orders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zenrara.core.designSystem.components.ListLoadingIndicator

object OrderListSingletons {

    val itemContent: @Composable LazyItemScope.() -> Unit = {
        ListLoadingIndicator()
    }
}
