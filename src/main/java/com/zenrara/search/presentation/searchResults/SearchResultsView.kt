/*
 * Renders the search screen body in Compose. It shows either a list of query suggestions or a
 * two-column results grid whose sections depend on location and on which result sets are
 * non-empty. A crossfade switches between the two modes whenever the suggestions list turns empty
 * or non-empty. In the results grid exactly one branch of a condition chain runs, and it fills
 * gaps with trending stores or products when searched ones are missing. A favorite error message
 * appears once as a toast, after which toggleFavoriteErrorShown is invoked.
 */
package com.zenrara.search.presentation.searchResults

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.animation.PikCrossfade
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.safeNavigationBarPaddingValues
import com.zenrara.core.ui.common.components.noLocation.NoLocationContent
import com.zenrara.core.utilities.view.PaginationState
import com.zenrara.search.presentation.componentes.SearchProductsSection
import com.zenrara.search.presentation.componentes.SearchSuggestion
import com.zenrara.search.presentation.componentes.TrendingProductsSection
import com.zenrara.search.presentation.componentes.addSearchAllEmptyView
import com.zenrara.search.presentation.componentes.addSearchCount
import com.zenrara.search.presentation.componentes.addSearchResultsEmptyView
import com.zenrara.search.presentation.componentes.addSearchStores
import com.zenrara.search.presentation.componentes.addSearchStoresEmptyView
import com.zenrara.search.presentation.componentes.addTrendingStores
import com.zenrara.search.presentation.data.UiBranchItem
import com.zenrara.search.presentation.data.UiProductItem

/**
 * Holds no state of its own: all data and flags come from the caller, and every user action leaves
 * through a callback. The has* flags alone choose which sections appear, while the PaginationState
 * values only supply counts and items.
 */
@Composable
fun SearchResultsView(
    searchQuery: String,
    onClearAction: () -> Unit,
    searchSuggestions: List<String>,
    onSuggestionClick: (String) -> Unit,
    productsUiState: PaginationState<UiProductItem>,
    storesUiState: PaginationState<UiBranchItem>,
    trendingStoresUiState: PaginationState<UiBranchItem>,
    trendingProductsUiState: PaginationState<UiProductItem>,
    hasProducts: Boolean,
    hasStores: Boolean,
    hasTrendingProducts: Boolean,
    hasTrendingStores: Boolean,
    hasLocation: Boolean,
    onProductClick: (UiProductItem) -> Unit,
    onStoreClick: (UiBranchItem) -> Unit,
    onFavoriteClick: (UiProductItem) -> Unit,
    onSetLocation: () -> Unit,
    onAskForLocationPermission: () -> Unit,
    showClearAction: Boolean,
    favoriteErrorMessage: String?,
    toggleFavoriteErrorShown: () -> Unit,
) {
  val context = LocalContext.current
  // The effect is keyed on the message, so it reruns only when the value changes. Setting the same
  // text twice in a row, with no other value in between, does not show a second toast.
  LaunchedEffect(favoriteErrorMessage) {
    if (favoriteErrorMessage != null) {
      Toast.makeText(context, favoriteErrorMessage, Toast.LENGTH_SHORT).show()
      toggleFavoriteErrorShown()
    }
  }
  // Crossfades on a boolean rather than on the list itself. Typing that changes the suggestions
  // but keeps the list non-empty does not restart the animation.
  PikCrossfade(
      targetState = searchSuggestions.isNotEmpty(),
  ) { showSuggestions ->
    if (showSuggestions) {
      // Suggestions reuse the two-column grid, but each item spans the full row, so they appear as
      // a single-column list.
      LazyVerticalGrid(
          columns = GridCells.Fixed(2),
          modifier = Modifier
              .fillMaxWidth()
              .padding(top = MaterialTheme.spacing.medium),
          contentPadding = safeNavigationBarPaddingValues(
              padding = MaterialTheme.spacing.screenPadding
          ),
          verticalArrangement = Arrangement.spacedBy(
              MaterialTheme.spacing.medium
          ),
          horizontalArrangement = Arrangement.spacedBy(
              MaterialTheme.spacing.itemSpacing
          )
      ) {
        // maxCurrentLineSpan gives each suggestion all remaining cells of its row, which is both
        // columns here because each item starts a new row.
        searchSuggestions.forEachIndexed { index, suggestion ->
          item(
              span = { GridItemSpan(maxCurrentLineSpan) }
          ) {
            SearchSuggestion(
                modifier = Modifier.padding(
                    horizontal = MaterialTheme.spacing.screenPadding
                ),
                suggestion = suggestion,
                onClick = { onSuggestionClick(suggestion) }
            )
            // Dividers go only between suggestions. With three suggestions lastIndex is 2, so
            // dividers follow indices 0 and 1 only.
            if (index < searchSuggestions.lastIndex) {
              PikDivider()
            }
          }
        }
      }
    } else {
      // Passes 0.dp as base padding to safeNavigationBarPaddingValues, so each section builder
      // sets its own horizontal spacing.
      LazyVerticalGrid(
          columns = GridCells.Fixed(2),
          modifier = Modifier.fillMaxWidth(),
          contentPadding = safeNavigationBarPaddingValues(padding = 0.dp),
          verticalArrangement = Arrangement.spacedBy(
              MaterialTheme.spacing.medium
          ),
          horizontalArrangement = Arrangement.spacedBy(
              MaterialTheme.spacing.itemSpacing
          )
      ) {
        // A missing location outranks every result flag. The full-width prompt becomes the only
        // item, even when products or stores exist.
        if (!hasLocation) {
          item(
              span = { GridItemSpan(maxCurrentLineSpan) }
          ) {
            NoLocationContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(vertical = MaterialTheme.spacing.screenPadding),
                setLocation = onSetLocation,
                askForPermission = onAskForLocationPermission
            )
          }
        } else if (hasProducts.not() &&
          hasStores.not() &&
          hasTrendingProducts.not() &&
          hasTrendingStores.not()
        ) {
          // Reached only when searched and trending sets are all empty. The set-location action
          // runs onClearAction after onSetLocation, and the button's visibility follows
          // showClearAction.
          addSearchAllEmptyView(
              this,
              searchQuery,
              onSetLocation = {
                onSetLocation()
                onClearAction()
              },
              showSetLocationButton = showClearAction
          )
        } else if (hasProducts && hasStores) {
          // Both sets found: a count header, then stores, then products. The counts are the sizes
          // of the data lists currently held in each PaginationState.
          addSearchCount(this, productsUiState.data.size, storesUiState.data.size)
          addSearchStores(this, searchQuery, storesUiState, onStoreClick)
          SearchProductsSection(
              this,
              searchQuery = searchQuery,
              products = productsUiState,
              onProductClick = onProductClick,
              onFavoriteClick = onFavoriteClick
          )
        } else if (hasProducts && hasStores.not()) {
          // Products but no stores: an empty-stores notice, still given both counts, is followed
          // by trending stores as a substitute, then the searched products.
          addSearchStoresEmptyView(this, productsUiState.data.size, storesUiState.data.size, searchQuery)
          addTrendingStores(this, trendingStoresUiState, onStoreClick)
          SearchProductsSection(
              this,
              searchQuery = searchQuery,
              products = productsUiState,
              onProductClick = onProductClick,
              onFavoriteClick = onFavoriteClick
          )
        } else if (hasProducts.not() && hasStores) {
          // Stores but no products: the searched stores come first, then trending products fill
          // the product area.
          addSearchCount(this, productsUiState.data.size, storesUiState.data.size)
          addSearchStores(this, searchQuery, storesUiState, onStoreClick)
          TrendingProductsSection(
              this,
              products = trendingProductsUiState,
              onProductClick = onProductClick,
              onFavoriteClick = onFavoriteClick
          )
        } else if (hasProducts.not() && hasStores.not()) {
          // Neither set found, but at least one trending flag is true, since the all-empty case
          // was caught earlier. Both trending sections are added regardless of which trending flag
          // is set.
          addSearchResultsEmptyView(this, searchQuery)
          addTrendingStores(this, trendingStoresUiState, onStoreClick)
          TrendingProductsSection(
              this,
              products = trendingProductsUiState,
              onProductClick = onProductClick,
              onFavoriteClick = onFavoriteClick
          )
        }
      }
    }
  }
}
