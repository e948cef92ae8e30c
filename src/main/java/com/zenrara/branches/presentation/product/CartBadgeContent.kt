/*
 * Draws a cart icon tinted with the theme's onSurface colour, then the cart count from the
 * ProductViewState given at construction.
 */
package com.zenrara.branches.presentation.product

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zenrara.branches.presentation.data.ProductViewState
import com.zenrara.core.designSystem.DrawableResources

class CartBadgeContent(private val state: ProductViewState) {
    @Composable
    fun renderCartBadge() {
        // Icon and Text are emitted without a container of their own, so the caller's layout
        // decides how they sit together.
        Icon(
            painter = painterResource(DrawableResources.cart),
            contentDescription = "cart",
            tint = MaterialTheme.colorScheme.onSurface
        )
        // cartCount is printed as its plain number, zero included.
        Text(
            text = state.cartCount.toString(), modifier = Modifier.padding(top = 5.dp),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.primary,
        )
    }
}
