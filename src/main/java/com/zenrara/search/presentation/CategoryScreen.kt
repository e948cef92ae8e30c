/*
 * Renders a category browsing screen: a row of subcategory chips above a two-column product grid,
 * with location-permission, error and empty states. CategoryScreen collects CategoryViewModel's
 * state and passes it to CategoryContent, which only reads that state and forwards each user
 * interaction as a CategoryAction through handleEvent. One-shot values in the state (product
 * navigation, location navigation, favorite errors) are handled in CategoryScreen's effects, and
 * each is then acknowledged back to the view model. Loading starts when the screen gets a non-null
 * category id.
 */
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
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.components.pikCenterAlignedAppBar
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.safeNavigationBarPaddingValues
import com.zenrara.core.ui.common.components.noLocation.NoLocationContent
import com.zenrara.core.ui.common.components.product.Product
import com.zenrara.core.ui.common.GrantLocationPermission
import com.zenrara.industries.presentation.category.CategoryAction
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
    handleEvent: (CategoryAction) -> Unit,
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
        // The full-screen spinner covers the body only while loading with no subcategories yet.
        // Once chips exist, the body stays visible, and the grid shows its own inline indicator
        // driven by isListLoading.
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
                        // A chip is highlighted when it equals selectedSubCategory, so
                        // highlighting depends on the category type's equality. A tap only sends
                        // OnSubCategorySelected, and the highlight moves once the view model
                        // updates the state.
                        items(uiState.subCategories) { category ->
                            val isSelected = uiState.selectedSubCategory == category
                            PikChip(
                                label = category.name,
                                selected = isSelected,
                                onClick = {
                                    handleEvent(CategoryAction.OnSubCategorySelected(category))
                                }
                            )
                        }
                    }
                    // The branches are tested in order, so missing permission takes precedence
                    // over an error, and an error over the empty state. At most one of these three
                    // views shows. The product grid below is composed after whichever branch runs.
                    if (!uiState.isLocationPermissionGranted) {
                        NoLocationContent(
                            modifier = Modifier.fillMaxSize(),
                            setLocation = { handleEvent.invoke(CategoryAction.OnSetLocation) },
                            askForPermission = {
                                handleEvent.invoke(CategoryAction.OnAskForLocationPermission)
                            }
                        )
                    } else if (uiState.error != null) {
                        // The built empty view with an action shows no subtitle, so the error text
                        // itself is not shown.
                        PikEmptyView(
                            title = stringResource(SearchResources.errorTitle),
                            action = stringResource(SearchResources.retryLabel),
                            onClick = {
                                handleEvent(CategoryAction.Retry)
                            }
                        )
                    } else if (uiState.isEmpty) {
                        PikEmptyView(
                            modifier = Modifier.fillMaxSize(),
                            title = stringResource(SearchResources.emptyTitle),
                        )
                    }
                    // GridCells.Fixed(2) puts two products in each row whatever the screen width.
                    // For example, five products fill three rows, with the last row half full.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = spacing.itemSpacing),
                        contentPadding = safeNavigationBarPaddingValues(padding = spacing.screenPadding),
                        verticalArrangement = Arrangement.spacedBy(spacing.itemVerticalSpacing),
                        horizontalArrangement = Arrangement.spacedBy(spacing.itemSpacing)
                    ) {
                        if (uiState.isListLoading) {
                            // Spanning maxLineSpan makes the indicator take both columns as a
                            // full-width row above the products instead of one cell.
                            item(span = { GridItemSpan(maxLineSpan) }) {
                                ShowLoadingIndicator()
                            }
                        }
                        // A tap sends OnProductClick, but navigation happens only after the view
                        // model sets navigateToProduct, which CategoryScreen reacts to. A long
                        // press toggles the favorite. animateItemPlacement is the experimental API
                        // that the OptIn on CategoryContent covers.
                        items(uiState.products) { product ->
                            Product(
                                modifier = Modifier.animateItemPlacement(),
                                productName = product.name,
                                price = product.price,
                                imageUrl = product.defaultImage,
                                isFavorite = product.isFavorite,
                                showFavorite = product.showFavorite,
                                hasDiscount = product.isDiscount,
                                discountLabel = product.discountLabel,
                                originalPrice = product.originalPrice,
                                isUnavailable = product.isSoldOut,
                                isLoading = product.isWishlistLoading,
                                onClick = { handleEvent(CategoryAction.OnProductClick(product)) },
                                onLongClick = { handleEvent(CategoryAction.OnToggleFavorite(product)) },
                                subtitle = product.storeName
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Connects the view model to CategoryContent and to effects that need a context or the navigator.
 * onLocationSet is invoked on every recomposition with the same remembered callback.
 */
@Composable
fun CategoryScreen(
    navigator: Navigator,
    viewModel: CategoryViewModel,
    categoryId: Long?,
    categoryName: String?,
    onLocationSet: ((Boolean) -> Unit) -> Unit
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()
    // Keyed on viewModel, so the same lambda instance survives recompositions. A false result is
    // ignored here, unlike GrantLocationPermission's onDenied, which sends
    // OnLocationPermissionDenied.
    val handleLocationPermissionResult = remember(viewModel) {
        { isGranted: Boolean ->
            if (isGranted) {
                viewModel.onAction(CategoryAction.OnLocationPermissionGranted)
            }
        }
    }
    // Lets the host report the location permission result back to this screen.
    onLocationSet(handleLocationPermissionResult)
    // Keyed only on categoryId, so SetCategory is sent once per id and sent again only when the id
    // changes. A changed name alone does not resend it. A null id sends nothing, and a null name
    // is passed as "".
    LaunchedEffect(categoryId) {
        if (categoryId != null) {
            viewModel.onAction(CategoryAction.SetCategory(categoryId, categoryName ?: ""))
        }
    }
    // The permission request stays composed only while askForLocationPermission is true. Its two
    // outcomes map directly to the Granted and Denied actions.
    if (uiState.askForLocationPermission) {
        GrantLocationPermission(
            onGranted = {
                viewModel.onAction(CategoryAction.OnLocationPermissionGranted)
            },
            onDenied = {
                viewModel.onAction(CategoryAction.OnLocationPermissionDenied)
            }
        )
    }
    // The effect restarts when the event value changes; it navigates and then sends
    // OnProductClickHandled so the view model can reset it. An identical event set again without
    // an intervening change would not restart the effect, because the key would be equal.
    LaunchedEffect(uiState.navigateToProduct) {
        uiState.navigateToProduct?.let { event ->
            navigator.navigateToProduct(event.branchId, event.productId)
            viewModel.onAction(CategoryAction.OnProductClickHandled)
        }
    }
    // Same acknowledge pattern for a boolean flag. The effect runs on each change of the flag but
    // acts only on true. OnSetLocationHandled lets the flag return to false before the next
    // request.
    LaunchedEffect(uiState.navigateToLocation) {
        if (uiState.navigateToLocation) {
            navigator.navigateToSetLocation()
            viewModel.onAction(CategoryAction.OnSetLocationHandled)
        }
    }
    // The message is shown as a short toast using the composition's context.
    // ToggleFavoriteErrorShown is then sent so the same message is not treated as pending
    // afterwards.
    LaunchedEffect(uiState.toggleFavoriteError) {
        uiState.toggleFavoriteError?.let { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            viewModel.onAction(CategoryAction.ToggleFavoriteErrorShown)
        }
    }

    // Every content event goes straight to viewModel.onAction. Back navigation bypasses the view
    // model and calls the navigator directly.
    CategoryContent(
        uiState = uiState,
        handleEvent = viewModel::onAction,
        onBackClick = navigator::navigateBack
    )
}
