/*
 * Keeps the product screen's composable lambdas as stored values, so every use gets the same
 * instance; each lambda passes its receiver scope to the matching invoke object.
 */
package com.zenrara.branches.presentation.product

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

object ProductLayoutSingletons {
    val outlinedButtonLabel: @Composable (RowScope.() -> Unit) = { OutlinedButtonLabelLambda.invoke(this) }
    val minusIcon: @Composable (RowScope.() -> Unit) = { MinusIconLambda.invoke(this) }
    val plusIcon: @Composable (RowScope.() -> Unit) = { PlusIconLambda.invoke(this) }
    /**
     * The LazyGridItemScope receiver lets this lambda serve directly as a grid item's content.
     */
    val productItem: @Composable LazyGridItemScope.() -> Unit = {
        ProductItemLambda.invoke(this)
    }
}
