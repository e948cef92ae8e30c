/*
 * Shows a searchable two-column grid of digital products under an app bar. The first overload
 * reads state from the view model and binds its events and the navigator to the second, stateless
 * overload, which takes everything it shows and does as parameters. Product and web-view
 * navigation are requests held in the state: an effect runs the navigation whenever one appears,
 * then sends an event saying it was handled. Typing, clearing the search, retrying and tapping a
 * product all go back as `DigitalCardsEvent` values through `handleEvent`.
 */
package com.zenrara.branches.presentation.digitalCards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.core.designSystem.components.PikEmptyView
import com.zenrara.core.designSystem.components.PikSearchBar
import com.zenrara.core.designSystem.components.pikAppBar
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.safeNavigationBarPaddingValues
import com.zenrara.core.ui.common.components.product.Product
import com.zenrara.branches.AppStrings
import com.zenrara.branches.BranchesNavigator

/**
 * Stateful entry point. Every product it navigates to is opened with `ProductType.DIGITAL`,
 * whatever the product itself holds.
 */
@Composable
fun DigitalCardsScreen(
    navigator: BranchesNavigator,
    viewModel: DigitalCardsViewModel,
) {
    // `collectAsState` recomposes the screen on each new state the view model emits.
    val uiState by viewModel.state.collectAsState()

    DigitalCardsScreen(
        uiState = uiState,
        handleEvent = viewModel::onEvent,
        onBackClick = navigator::navigateBack,
        onProductClick = {
            navigator.navigateToProduct(
                branchId = it.branchId,
                productId = it.productId,
                productType = ProductType.DIGITAL,
            )
        },
        onNavigateToWebView = { navigator.navigateToWebView(it) },
    )
}

/**
 * Stateless overload. All data and callbacks are passed in, so it can be composed without a view
 * model or navigator.
 */
@Composable
fun DigitalCardsScreen(
    uiState: DigitalCardsUiState,
    handleEvent: (DigitalCardsEvent) -> Unit,
    onBackClick: () -> Unit,
    onProductClick: (DigitalCardsUiState.ProductNavigatorArgs) -> Unit,
    onNavigateToWebView: (String) -> Unit,
) {
    // The effect is keyed on the request, so it restarts only when `navigateToProduct` changes. A
    // null value means nothing is pending. After navigating, it sends `OnProductClickHandled` so
    // the event handler knows the request was used up.
    LaunchedEffect(uiState.navigateToProduct) {
        uiState.navigateToProduct?.let {
            onProductClick(it)
            handleEvent(DigitalCardsEvent.OnProductClickHandled)
        }
    }

    // The same pattern applies to a pending web-view link, which is passed to
    // `onNavigateToWebView` as a plain string.
    LaunchedEffect(uiState.navigateToWebView) {
        uiState.navigateToWebView?.let { link ->
            onNavigateToWebView(link)
            handleEvent(DigitalCardsEvent.OnProductClickHandled)
        }
    }

    val spacing = MaterialTheme.spacing

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
    ) {
        pikAppBar(
            title = stringResource(AppStrings.digitalCardsTitle),
            onBackClick = onBackClick,
            modifier = Modifier.fillMaxWidth(),
            showBackButton = true,
        )

        PikSearchBar(
            value = uiState.query,
            onValueChange = { query ->
                handleEvent(DigitalCardsEvent.OnSearchQueryChange(query))
            },
            placeholder = stringResource(AppStrings.searchHint),
            modifier = Modifier.fillMaxWidth(),
            onClear = { handleEvent(DigitalCardsEvent.OnClearSearch) },
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The `when` has no else branch. A non-null error takes priority over the empty state, and
        // when neither holds, nothing is drawn here. The error view's action sends `Retry`.
        when {
            uiState.error != null -> {
                PikEmptyView(
                    title = stringResource(AppStrings.errorTitle),
                    action = stringResource(AppStrings.retryAction),
                    onClick = { handleEvent(DigitalCardsEvent.Retry) },
                )
            }

            uiState.isEmpty -> {
                PikEmptyView(
                    title = stringResource(AppStrings.emptyResultsTitle),
                    modifier = Modifier.fillMaxSize(),
                    fullWidth = true,
                )
            }
        }

        // `GridCells.Fixed(2)` gives exactly two columns. Padding and spacing come from the
        // theme's `spacing` values, read once above.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            contentPadding = safeNavigationBarPaddingValues(spacing.horizontalPadding, spacing.horizontal),
            verticalArrangement = Arrangement.spacedBy(spacing.itemVerticalSpacing),
            horizontalArrangement = Arrangement.spacedBy(spacing.horizontal),
        ) {
            buildCardsGrid(uiState, handleEvent)
        }
    }
}

/**
 * Fills the grid. It adds one row-wide item first while `isLoading` is true, then one cell per
 * entry in `products`, in list order.
 */
private fun LazyGridScope.buildCardsGrid(
    uiState: DigitalCardsUiState,
    handleEvent: (DigitalCardsEvent) -> Unit,
) {
    if (uiState.isLoading) {
        item(span = { fullSpanItem() }) {}
    }

    // The favorite and unavailable flags are fixed to false, and images are fitted into a square
    // cell. The price is formatted through the `priceFormat` string resource. A tap sends
    // `OnProductClick` as an event rather than calling `onProductClick` directly.
    items(uiState.products) { product ->
        Product(
            productName = product.name,
            price = stringResource(AppStrings.priceFormat, product.productPrice),
            imageUrl = product.imageUrl,
            isFavorite = false,
            showFavorite = false,
            hasDiscount = product.isDiscount,
            discountLabel = product.discountLabel,
            originalPrice = product.originalPrice,
            isUnavailable = false,
            isLoading = false,
            subtitle = product.description,
            aspectRatio = 1f,
            contentScale = ContentScale.Fit,
            onClick = { handleEvent(DigitalCardsEvent.OnProductClick(product)) },
        )
    }
}

/**
 * Takes whatever span is left on the current line. At the start of a line in this two-column grid
 * that is 2, so the item fills the whole row.
 */
private fun LazyGridItemSpanScope.fullSpanItem() = GridItemSpan(maxCurrentLineSpan)
