/*
 * Renders the cart's empty state as a centered, full-width column: an empty-state view, an
 * optional login button and, when products are shown, a divider followed by a horizontal products
 * section. Two independent flags drive the layout: showProducts picks which empty-view variant
 * appears and whether the product section follows, while showLoginButton alone decides whether the
 * button is added. The composable holds no state; every click is forwarded to a lambda the caller
 * supplies.
 */
package com.zenrara.cart.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.cart.CartStringIds
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.components.PikEmptyView
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.cart.presentation.data.UiProductItem

@Composable
fun EmptyCart(
    onStartShoppingClick: () -> Unit,
    onLoginClick: () -> Unit,
    showLoginButton: Boolean,
    showProducts: Boolean,
    productsTitle: String,
    products: List<UiProductItem>,
    onProductClick: (String, Long) -> Unit,
    onFavoriteToggle: ((String, Long) -> Unit),
    showViewAllButton: Boolean,
    onViewAllWishlistProductsClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Without products, the empty view gets its own action button, and this is the only place
        // onStartShoppingClick is wired up.
        if (!showProducts) {
            PikEmptyView(
                title = stringResource(CartStringIds.stringId04),
                icon = stringResource(CartStringIds.stringId03),
                action = stringResource(CartStringIds.stringId18),
                onClick = { onStartShoppingClick() },
            )
        } else {
            // With products shown, the empty view has no action and is not full width, leaving the
            // product section below as the next step.
            PikEmptyView(
                title = stringResource(CartStringIds.stringId04),
                icon = stringResource(CartStringIds.stringId03),
                fullWidth = false
            )
        }

        if (showLoginButton) {
            // The spacer sits inside the branch so that no gap remains when the button is hidden.
            Spacer(modifier = Modifier.height(16.dp))
            PikMainButton(
                text = stringResource(CartStringIds.stringId12),
                containerColor = MaterialTheme.colorScheme.background,
                contentColor = MaterialTheme.colorScheme.onSurface,
                onClick = onLoginClick
            )
        }

        if (showProducts) {
            Spacer(modifier = Modifier.height(16.dp))
            PikDivider(thickness = 4.dp)
            // Arguments are passed by position, so their order must stay in step with the
            // parameter order of HorizontalProductsSection.
            HorizontalProductsSection(
                productsTitle,
                products,
                onProductClick,
                onFavoriteToggle,
                showViewAllButton,
                onViewAllWishlistProductsClick
            )
        }
    }
}
