/*
 * Grid item that draws the product image across the full width, followed by a 12 dp gap. The grid
 * calls invoke with its item scope, which Content does not use.
 */
package com.zenrara.branches.presentation.product

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrara.branches.presentation.data.ProductViewState
import com.zenrara.branches.presentation.product.components.ProductImage

internal class ProductHeaderItem(
    private val productState: ProductViewState,
) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyGridItemScope) {
        Content()
    }

    @Composable
    fun Content() {
    // Falls back to an empty URL when either the product data or its image URL is null.
    val imageUrl = productState.data?.imageUrl ?: ""
    ProductImage(
        modifier = Modifier.fillMaxWidth(),
        imageUrl = imageUrl,
        onClick = {}
    )
    Spacer(modifier = Modifier.height(12.dp))
    }
}
