/*
 * Holds one shared grid-item lambda that shows the list loading indicator, so every use passes the
 * same instance.
 */
package com.zenrara.branches.presentation.digitalCards

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.zenrara.core.designSystem.components.ListLoadingIndicator

object DigitalCardsLambdas {
    val loadingIndicatorItem: @Composable LazyGridItemScope.() -> Unit = {
        ListLoadingIndicator()
    }
}
