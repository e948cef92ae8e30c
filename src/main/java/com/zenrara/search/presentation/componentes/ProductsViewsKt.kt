package com.zenrara.search.presentation.componentes

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.ifEmpty
import com.zenrara.core.ui.common.ifLoading
import com.zenrara.core.ui.common.components.product.Product
import com.zenrara.core.utilities.view.PaginationState
import com.zenrara.search.SearchResources
import com.zenrara.search.presentation.data.UiProductItem

/**
 * Registers the search results on the caller's grid scope instead of drawing anything itself, so
 * call it from a lazy grid's content block. The three helpers run in this order, and the grid
 * shows items in the order they are added: the header first, then one cell per product, then an
 * optional spinner row.
 */
fun SearchProductsSection(
    scope: LazyGridScope,
    searchQuery: String,
    products: PaginationState<UiProductItem>,
    onProductClick: (UiProductItem) -> Unit,
    onFavoriteClick: (UiProductItem) -> Unit
) {
    // The header is one grid item whose text formats searchQuery into the searchResultsFor string
    // resource.
    addSearchResultsHeader(
        scope = scope,
        searchQuery = searchQuery
    )
    addSearchProductItems(
        scope = scope,
        products = products,
        onProductClick = onProductClick,
        onFavoriteClick = onFavoriteClick
    )
    addSearchLoadingStateIfNeeded(
        scope = scope,
        products = products
    )
}

private fun addSearchResultsHeader(
    scope: LazyGridScope,
    searchQuery: String
) {
    scope.item(
        span = { addSearchResultsHeaderSpan() }
    ) {
        Text(
            text = stringResource(SearchResources.searchResultsFor, searchQuery),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.spacing.medium)
        )
    }
}

// Full-width row spanning every column of the grid
private fun LazyGridItemSpanScope.addSearchResultsHeaderSpan(): GridItemSpan = GridItemSpan(maxLineSpan)

private fun addSearchProductItems(
    scope: LazyGridScope,
    products: PaginationState<UiProductItem>,
    onProductClick: (UiProductItem) -> Unit,
    onFavoriteClick: (UiProductItem) -> Unit
) {
    // Adds one cell per entry of products.data, in list order. No key is passed, so Compose tracks
    // each cell by its index in the list.
    scope.items(products.data) { product ->
        Box(
            modifier = Modifier.padding(horizontal = MaterialTheme.spacing.medium / 2),
            contentAlignment = Alignment.Center
        ) {
            // Maps UiProductItem fields onto Product, with isSoldOut becoming isUnavailable and
            // isWishListLoading becoming isLoading. A tap calls onProductClick, while a long press
            // calls onFavoriteClick with the same item.
            Product(
                productName = product.name,
                price = product.price,
                imageUrl = product.defaultImage,
                isFavorite = product.isFavorite,
                showFavorite = product.showFavorite,
                hasDiscount = product.isDiscount,
                discountLabel = product.discountLabel,
                originalPrice = product.originalPrice,
                isUnavailable = product.isSoldOut,
                isLoading = product.isWishListLoading,
                onClick = { onProductClick(product) },
                onLongClick = { onFavoriteClick(product) }
            )
        }
    }
}

private fun addSearchLoadingStateIfNeeded(
    scope: LazyGridScope,
    products: PaginationState<UiProductItem>
) {
    // The spinner item is registered only inside the ifLoading block. Because it is added after
    // the products, it appears below the last product row.
    products.loadState.ifLoading {
        scope.item(
            span = { addSearchLoadingSpan() }
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
    }
}

/**
 * maxLineSpan is the number of columns in the current line. In a 2-column grid this returns
 * GridItemSpan(2), so the spinner takes a whole row.
 */
private fun LazyGridItemSpanScope.addSearchLoadingSpan(): GridItemSpan = GridItemSpan(maxLineSpan)

/**
 * Builds the same layout as SearchProductsSection, but with a fixed header and a final empty-state
 * step. The helpers run in order, so anything the empty-state step adds lands after the products
 * and the spinner.
 */
fun TrendingProductsSection(
    scope: LazyGridScope,
    products: PaginationState<UiProductItem>,
    onProductClick: (UiProductItem) -> Unit,
    onFavoriteClick: (UiProductItem) -> Unit
) {
    addTrendingHeader(scope)
    addTrendingProducts(
        scope = scope,
        products = products,
        onProductClick = onProductClick,
        onFavoriteClick = onFavoriteClick
    )
    addTrendingLoadingStateIfNeeded(
        scope = scope,
        products = products
    )
    addEmptyStateIfNoProducts(
        scope = scope,
        products = products
    )
}

private fun addTrendingHeader(scope: LazyGridScope) {
    scope.item(
        span = { addTrendingHeaderSpan() }
    ) {
        // Unlike the search header, this text takes no format argument, so it never changes with
        // the query.
        Text(
            text = stringResource(SearchResources.trendingProducts),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.spacing.medium)
        )
    }
}

private fun LazyGridItemSpanScope.addTrendingHeaderSpan(): GridItemSpan = GridItemSpan(maxLineSpan)

private fun addTrendingProducts(
    scope: LazyGridScope,
    products: PaginationState<UiProductItem>,
    onProductClick: (UiProductItem) -> Unit,
    onFavoriteClick: (UiProductItem) -> Unit
) {
    // Builds cells exactly as addSearchProductItems does. The search and trending grids therefore
    // look the same only while both bodies are kept identical.
    scope.items(products.data) { product ->
        Box(
            modifier = Modifier.padding(horizontal = MaterialTheme.spacing.medium / 2),
            contentAlignment = Alignment.Center
        ) {
            Product(
                productName = product.name,
                price = product.price,
                imageUrl = product.defaultImage,
                isFavorite = product.isFavorite,
                showFavorite = product.showFavorite,
                hasDiscount = product.isDiscount,
                discountLabel = product.discountLabel,
                originalPrice = product.originalPrice,
                isUnavailable = product.isSoldOut,
                isLoading = product.isWishListLoading,
                onClick = { onProductClick(product) },
                onLongClick = { onFavoriteClick(product) }
            )
        }
    }
}

private fun addTrendingLoadingStateIfNeeded(
    scope: LazyGridScope,
    products: PaginationState<UiProductItem>
) {
    // Loading is checked through loadState alone, just as in the search section. A loading state
    // with products already present shows both the products and the spinner row beneath them.
    products.loadState.ifLoading {
        scope.item(
            span = { addTrendingLoadingSpan() }
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
    }
}

/**
 * Spans maxLineSpan columns, like the other span helpers here, so this spinner also fills its row.
 */
private fun LazyGridItemSpanScope.addTrendingLoadingSpan(): GridItemSpan = GridItemSpan(maxLineSpan)

/**
 * Does not look at products.data itself. Whether anything is added depends only on loadState, so
 * an empty list with a non-empty state adds nothing.
 */
private fun addEmptyStateIfNoProducts(
    scope: LazyGridScope,
    products: PaginationState<UiProductItem>
) {
    // The spacer is added only when the load state is Empty.
    products.loadState.ifEmpty {
        addSpacer(scope)
    }
}
