/*
 * Shows product search results as a composable that keeps no state of its own and works only from
 * the given ui state and callbacks. An effect shows any error message once as a toast. A column
 * then shows at most one full-screen state: missing location permission, an error with an action,
 * or empty results. Below it comes a two-column product grid, which is composed in every case.
 */
package com.zenrara.search.presentation.searchResults

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.zenrara.core.designSystem.components.EmptyState
import com.zenrara.core.designSystem.components.ErrorState
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.contentPaddingWithInsets
import com.zenrara.core.ui.common.components.noLocation.NoLocationView
import com.zenrara.core.ui.common.components.product.ProductCard
import com.zenrara.search.R
import com.zenrara.search.presentation.data.Product
import com.zenrara.search.presentation.data.state.ProductsUiState

/**
 * Only the caller's modifier goes to the grid; the state views and the column build their own
 * Modifier.
 */
@Composable
fun ProductsResults(
    modifier: Modifier = Modifier,
    uiState: ProductsUiState,
    hasLocationPermission: Boolean,
    onProductClick: (Product) -> Unit,
    onFavoriteClick: (Product) -> Unit,
    onSetLocation: () -> Unit,
    onAskForLocationPermission: () -> Unit,
    toggleFavoriteErrorShown: () -> Unit
) {
    // Read during composition so the effect below has a context for Toast.makeText.
    val context = LocalContext.current
    // Show each new error once as a toast, then mark it as shown
    LaunchedEffect(uiState.errorMessage()) {
        // The effect restarts whenever the message value changes, and a null message does nothing.
        uiState.errorMessage()?.let { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            // Called only after a toast was queued for a non-null message; if the state then
            // returns null, the key changes and the effect reruns without showing anything.
            toggleFavoriteErrorShown()
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        // Branch order sets priority, since the first true case wins. With no permission and
        // showEmpty true, only NoLocationView appears, and an action outranks the empty state. If
        // no case matches, nothing is drawn above the grid.
        when {
            !hasLocationPermission -> NoLocationView(
                modifier = Modifier
                    .fillMaxSize()
                    .safeDrawingPadding()
                    .padding(vertical = MaterialTheme.spacing.medium),
                onSetLocation = onSetLocation,
                onAskForLocationPermission = onAskForLocationPermission
            )

            uiState.action() != null -> {
                // Read again as a nullable value, so title uses a safe call and onAction falls
                // back to an empty lambda.
                val action = uiState.action()
                ErrorState(
                    modifier = Modifier
                        .fillMaxSize()
                        .safeDrawingPadding()
                        .padding(vertical = MaterialTheme.spacing.medium),
                    title = stringResource(R.string.search_location_title),
                    text = action?.title,
                    actionText = stringResource(R.string.search_location_action),
                    onAction = action?.onClick ?: { }
                )
            }

            uiState.showEmpty() -> EmptyState(
                modifier = Modifier
                    .fillMaxSize()
                    .safeDrawingPadding()
                    .padding(vertical = MaterialTheme.spacing.medium),
                text = stringResource(R.string.search_empty),
                showIcon = true
            )
        }

        // Fixed at two columns, so the products fill rows of two, left to right.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = modifier.fillMaxSize(),
            contentPadding = contentPaddingWithInsets(MaterialTheme.spacing.medium),
            verticalArrangement =
                Arrangement.spacedBy(MaterialTheme.spacing.large),
            horizontalArrangement =
                Arrangement.spacedBy(MaterialTheme.spacing.small)
        ) {
            // The header item has empty content but spans maxLineSpan, which is two here, so the
            // first product always starts on a new row.
            if (uiState.showHeader()) {
                // Header row spanning the full grid width
                item(
                    span = { GridItemSpan(maxLineSpan) }
                ) {}
            }
            val products = uiState.products()
            // Each card's click lambdas capture its own product. For example, five products make
            // three rows, and the last row holds one card.
            items(products) { product ->
                ProductCard(
                    title = product.name,
                    subtitle = product.brand,
                    id = product.id,
                    isFavorite = product.isFavorite,
                    isOutOfStock = product.isOutOfStock,
                    isNew = product.isNew,
                    price = product.price,
                    oldPrice = product.oldPrice,
                    hasDiscount = product.hasDiscount,
                    showFavorite = product.showFavorite,
                    onClick = { onProductClick(product) },
                    onFavoriteClick = { onFavoriteClick(product) },
                )
            }
        }
    }
}
