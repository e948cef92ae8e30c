package com.zenrara.search.presentation

import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.zenrara.core.designSystem.animation.PikCrossfade
import com.zenrara.core.designSystem.components.PikChip
import com.zenrara.core.designSystem.components.PikEmptyView
import com.zenrara.core.designSystem.components.PikEmptyViewWithAction
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.components.pikCenterAlignedAppBar
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.safeNavigationBarPaddingAll
import com.zenrara.core.ui.common.components.noLocation.NoLocationContent
import com.zenrara.core.ui.common.components.product.ProductContent
import com.zenrara.core.ui.common.requestLocationPermission
import com.zenrara.industries.presentation.category.CategoryEvents
import com.zenrara.industries.presentation.category.CategoryUiState
import com.zenrara.industries.presentation.category.CategoryViewModel
import com.zenrara.search.Navigator
import com.zenrara.search.SearchResources

/**
 * Stateless category content.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CategoryContent(
    uiState: CategoryUiState,
    handleEvent: (CategoryEvents) -> Unit,
    onBackClick: () -> Unit ) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        pikCenterAlignedAppBar(
            showBackButton = true,
            title = uiState.name,
            onBackClick = onBackClick
        )
        // The full-screen loader shows only while loading with no sub-categories yet. Once chips
        // exist, later loads keep them visible and use the in-grid loader instead.
        PikCrossfade(
            targetState = uiState.isLoading && uiState.subCategories.isEmpty(),
        ) { isLoading ->
            if (isLoading) {
                ShowLoadingIndicator()
            } else {
                Column(modifier = Modifier.fillMaxSize()) {
                    val spacing = MaterialTheme.spacing
                    LazyRow(
                        modifier = Modifier.fillMaxWidth(),
                        contentPadding = PaddingValues(horizontal = spacing.screenPadding),
                        horizontalArrangement = Arrangement.spacedBy(spacing.itemSpacing)
                    ) {
                        // The selection test relies on the equality of the sub-category type.
                        items(uiState.subCategories) { category ->
                            val isSelected = uiState.selectedSubCategory == category
                            PikChip(
                                label = category.subCategoryName,
                                selected = isSelected,
                                onClick = {
                                    handleEvent(CategoryEvents.OnSubCategorySelected(category))
                                }
                            )
                        }
                    }
                    // The branches are checked in order: missing location permission first, then
                    // an error, then an empty result, so at most one of these views is shown.
                    if (!uiState.isLocationPermissionGranted) {
                        NoLocationContent(
                            modifier = Modifier.fillMaxSize(),
                            onSetLocation = { handleEvent.invoke(CategoryEvents.OnSetLocation) },
                            onGrantLocationPermission = {
                                handleEvent.invoke(CategoryEvents.OnAskForLocationPermission)
                            }
                        )
                    } else if (uiState.error != null) {
                        PikEmptyViewWithAction(
                            title = stringResource(SearchResources.errorTitle),
                            subtitle = uiState.error,
                            actionLabel = stringResource(SearchResources.retryLabel),
                            onAction = {
                                handleEvent(CategoryEvents.Retry)
                            }
                        )
                    } else if (uiState.isEmpty) {
                        PikEmptyView(
                            modifier = Modifier.fillMaxSize(),
                            title = stringResource(SearchResources.emptyTitle),
                            showImage = true
                        )
                    }
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = spacing.itemSpacing),
                        contentPadding = safeNavigationBarPaddingAll(paddingValues = spacing.screenPadding),
                        verticalArrangement = Arrangement.spacedBy(spacing.rowSpacing),
                        horizontalArrangement = Arrangement.spacedBy(spacing.itemSpacing)
                    ) {
                        // The loader takes the full line span, so it covers both columns, and it
                        // sits above the products at the top of the grid.
                        if (uiState.isListLoading) {
                            item(span = { GridItemSpan(maxLineSpan) }) {
                                ShowLoadingIndicator()
                            }
                        }
                        // animateItemPlacement is the experimental Foundation API that the opt-in
                        // on this function covers.
                        items(uiState.products) { product ->
                            ProductContent(
                                width = Modifier.animateItemPlacement(),
                                name = product.name,
                                price = product.price,
                                imageUrl = product.defaultImage,
                                isFavorite = product.isFavorite,
                                showFavorite = product.showFavorite,
                                isDiscount = product.isDiscount,
                                discountLabel = product.discountLabel,
                                originalPrice = product.originalPrice,
                                isSoldOut = product.isSoldOut,
                                isWishlistLoading = product.isWishlistLoading,
                                onProductClick = { handleEvent(CategoryEvents.OnProductClick(product)) },
                                onFavoriteClick = { handleEvent(CategoryEvents.OnToggleFavorite(product)) },
                                storeName = product.storeName
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun CategoryScreen(
    navigator: Navigator,
    viewModel: CategoryViewModel,
    categoryId: Long?,
    categoryName: String?,
    onLocationSet: ((Boolean) -> Unit) -> Unit
) {
    // The context is read during composition because the toast effect below needs it.
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()
    // Keyed on the view model, so the host gets the same callback instance across recompositions.
    // Only a granted result is forwarded; a denial sends no event.
    val handleLocationPermissionResult = remember(viewModel) {
        { isGranted: Boolean ->
            if (isGranted) {
                viewModel.onEvent(CategoryEvents.OnLocationPermissionGranted)
            }
        }
    }
    // Lets the host report the location permission result back to this screen.
    onLocationSet(handleLocationPermissionResult)
    // This runs again only when the id changes, so a new name with the same id is not resent. A
    // null id sends nothing, and a null name is sent as an empty string.
    LaunchedEffect(categoryId) {
        if (categoryId != null) {
            viewModel.onEvent(CategoryEvents.SetCategory(categoryId, categoryName ?: ""))
        }
    }
    // The permission request is composed for as long as the state flag stays set. Granted and
    // denied outcomes both go back to the view model as events.
    if (uiState.askForLocationPermission) {
        requestLocationPermission(
            onPermissionGranted = {
                viewModel.onEvent(CategoryEvents.OnLocationPermissionGranted)
            },
            onPermissionDenied = {
                viewModel.onEvent(CategoryEvents.OnLocationPermissionDenied)
            }
        )
    }
    // A one-shot navigation request. Reporting it handled right after navigating lets the view
    // model clear it, so returning to this screen does not navigate again. A null value does
    // nothing.
    LaunchedEffect(uiState.navigateToProduct) {
        uiState.navigateToProduct?.let { event ->
            navigator.navigateToProduct(event.branchId, event.productId)
            viewModel.onEvent(CategoryEvents.OnProductClickHandled)
        }
    }
    // This follows the same one-shot pattern as product navigation. The effect restarts only when
    // the flag changes, and it acts only when the flag is true.
    LaunchedEffect(uiState.navigateToLocation) {
        if (uiState.navigateToLocation) {
            navigator.navigateToLocation()
            viewModel.onEvent(CategoryEvents.OnSetLocationHandled)
        }
    }
    // The message itself is the key, so the toast shows once for each new value. It is then
    // reported as shown so the view model can drop it.
    LaunchedEffect(uiState.toggleFavoriteError) {
        uiState.toggleFavoriteError?.let { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            viewModel.onEvent(CategoryEvents.ToggleFavoriteErrorShown)
        }
    }

    CategoryContent(
        uiState = uiState,
        handleEvent = viewModel::onEvent,
        onBackClick = navigator::navigateBack
    )
}
