/*
 * Renders the search screen from a view model's state and sends every user action back to it as a
 * SearchAction. SearchScreen collects the state, wires the location permission callbacks, and
 * turns the one-shot navigation fields of the state into Navigator calls. After each call it sends
 * a matching "handled" event. SearchContent only reads the state and forwards events: it draws a
 * back icon and a search bar, then crossfades between the suggestions view and the results view
 * according to screenState.
 */
package com.zenrara.search.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.R
import com.zenrara.core.designSystem.animation.PikCrossfade
import com.zenrara.core.designSystem.components.PikSearchBar
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.noRippleClickable
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.ui.common.AnimatedSearchbarPlaceholder
import com.zenrara.core.ui.common.GrantLocationPermission
import com.zenrara.search.Navigator
import com.zenrara.search.presentation.data.SearchAction
import com.zenrara.search.presentation.data.SearchScreenState
import com.zenrara.search.presentation.data.SearchUiState
import com.zenrara.search.presentation.searchResults.SearchResultsView
import com.zenrara.search.presentation.searchSuggestions.SuggestionsView

@Composable
fun SearchScreen(
    navigator: Navigator,
    viewModel: SearchViewModel,
    onLocationSet: ((Boolean) -> Unit) -> Unit
) {
    // Each new value emitted by the view model's state recomposes this function, and the effects
    // below are keyed on fields of this value.
    val uiState by viewModel.state.collectAsState()

    // This registration runs on every recomposition of SearchScreen, not only once. Only an
    // accepted result sends an event; a refusal reported through this callback is ignored here.
    onLocationSet { accepted ->
        if (accepted) {
            viewModel.onEvent(SearchAction.OnLocationPermissionGranted)
        }
    }

    val sessionLocalStore by lazy { SessionLocalStoreImpl() }

    // The permission prompt stays in the composition only while the state asks for it. Its first
    // callback reports a grant and its second reports a denial.
    if (uiState.askForLocationPermission) {
        GrantLocationPermission(
            { viewModel.onEvent(SearchAction.OnLocationPermissionGranted) },
            { viewModel.onEvent(SearchAction.OnLocationPermissionDenied) }
        )
    }

    // One-shot navigation requests from the state, acknowledged back to the view model
    LaunchedEffect(uiState.navigateToStore) {
        // The effect restarts whenever the store id changes. A null id does nothing, so the later
        // reset to null after the handled event does not navigate again. A repeat of the same id
        // without a change in between would not restart the effect.
        uiState.navigateToStore?.let {
            navigator.navigateToStore(it)
            viewModel.onEvent(SearchAction.OnStoreClickHandled)
        }
    }
    LaunchedEffect(uiState.navigateToProduct) {
        // The pair is destructured as (productId, branchId), but the navigator takes the branch
        // first. For example, the pair (10, 3) becomes navigateToProduct(3, 10).
        uiState.navigateToProduct?.let { (productId, branchId) ->
            navigator.navigateToProduct(branchId, productId)
            viewModel.onEvent(SearchAction.OnProductClickHandled)
        }
    }

    LaunchedEffect(uiState.navigateToSetLocation) {
        // This flag is a plain Boolean, so when it switches back to false the effect restarts but
        // skips navigation.
        if (uiState.navigateToSetLocation) {
            navigator.navigateToSetLocation()
            viewModel.onEvent(SearchAction.OnSetLocationHandled)
        }
    }

    LaunchedEffect(uiState.navigateToCategory) {
        // The first element of the category pair is widened to Long for the navigator, for example
        // 7 becomes 7L. The second element is passed unchanged.
        uiState.navigateToCategory?.let { category ->
            navigator.navigateToCategory(category.first.toLong(), category.second)
            viewModel.onEvent(SearchAction.OnCategoryClickHandled)
        }
    }

    // isFocused is always false from this caller, so the results view never shows its clear action
    // when it is reached through SearchScreen.
    SearchContent(
        uiState = uiState,
        handleEvent = viewModel::onEvent,
        onBackClick = navigator::navigateBack,
        isFocused = false
    )
}


@Composable
fun SearchContent(
    uiState: SearchUiState,
    handleEvent: (SearchAction) -> Unit,
    onBackClick: () -> Unit,
    isFocused: Boolean
) {
    // The software keyboard controller can be null when no keyboard is available, which is why the
    // suggestion click below hides it with a safe call.
    val focusManager = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // statusBarsPadding keeps the back icon and the search bar below the system status bar.
        // Vertical and horizontal padding are then applied on top of it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(vertical = MaterialTheme.spacing.medium)
                .padding(horizontal = MaterialTheme.spacing.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = "icon back",
                modifier = Modifier.noRippleClickable { onBackClick() },
                tint = MaterialTheme.colorScheme.onBackground
            )
            Spacer(modifier = Modifier.width(MaterialTheme.spacing.medium))
            // A null query is shown as empty text, and each edit sends SetSearchQuery with the
            // full new text. The placeholder cycles through the category names while
            // animateSearchbar is set, and the search bar takes focus on entry.
            PikSearchBar(
                value = uiState.query ?: "",
                onValueChange = { handleEvent(SearchAction.SetSearchQuery(it)) },
                placeholder = {
                    AnimatedSearchbarPlaceholder(
                        uiState.animateSearchbar,
                        "",
                        uiState.categories.map { it.name }
                    )
                },
                autoFocus = true,
                showClearIcon = true,
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
                onSearch = { handleEvent(SearchAction.SubmitSearch(it)) },
                onClear = { handleEvent(SearchAction.ClearSearchText) }
            )
        }

        // Switching screenState between Suggestion and Result animates the swap of the two views
        // below instead of cutting between them.
        PikCrossfade(
            targetState = uiState.screenState,
        ) { screenState ->
            when (screenState) {
                SearchScreenState.Suggestion -> {
                    // The suggestions view gets the search history as a List made by toList.
                    // Clicking a history entry submits it as a new search, while its remove action
                    // sends RemoveFromHistory for that entry.
                    SuggestionsView(
                        modifier = Modifier
                            .fillMaxSize(),
                        showLoading = uiState.isLoading,
                        trendingStoresUiState = uiState.trendingStoresListUiState,
                        categories = uiState.categories,
                        searchHistory = uiState.searchHistory.toList(),
                        onTrendingStoreClick = { handleEvent(SearchAction.OnStoreClick(it.id)) },
                        onCategoryClick = { handleEvent(SearchAction.OnCategoryClick(it)) },
                        onClearSearchHistoryClick = { handleEvent(SearchAction.ClearHistory) },
                        onRemoveFromSearchHistoryClick = {
                            handleEvent(
                                SearchAction.RemoveFromHistory(
                                    it
                                )
                            )
                        },
                        onSubmitQueryFromSearchHistoryClick = { handleEvent(SearchAction.SubmitSearch(it)) },
                    )
                }

                // The results view gets both the list states and the separate show flags for
                // products, stores and trending items. hasLocation comes from the permission
                // state, so the view can offer to set a location or ask for permission. The
                // favorite error message is passed down and acknowledged through
                // ToggleProductFavoriteErrorShown.
                SearchScreenState.Result -> {
                    // Submitting a suggestion also hides the keyboard. Submitting a history item in
                    // the suggestions view does not.
                    SearchResultsView(
                        searchQuery = uiState.query ?: "",
                        onClearAction = { handleEvent(SearchAction.ClearSearchText) },
                        searchSuggestions = uiState.searchSuggestions,
                        onSuggestionClick = {
                            handleEvent(SearchAction.SubmitSearch(it))
                            focusManager?.hide()
                        },
                        productsUiState = uiState.productListUiState,
                        storesUiState = uiState.storeListUiState,
                        trendingStoresUiState = uiState.trendingStoresListUiState,
                        trendingProductsUiState = uiState.trendingProductsListUiState,
                        hasProducts = uiState.showProducts,
                        hasStores = uiState.showStores,
                        hasTrendingStores = uiState.showTrendingStores,
                        hasTrendingProducts = uiState.showTrendingProducts,
                        hasLocation = uiState.isLocationPermissionGranted,
                        onProductClick = { handleEvent(SearchAction.OnProductClick(it)) },
                        onStoreClick = { handleEvent(SearchAction.OnStoreClick(it.id)) },
                        onFavoriteClick = { handleEvent(SearchAction.ToggleProductFavorite(it)) },
                        onSetLocation = { handleEvent(SearchAction.OnSetLocation) },
                        onAskForLocationPermission = {
                            handleEvent(
                                SearchAction.OnAskForLocationPermission
                            )
                        },
                        showClearAction = isFocused,
                        favoriteErrorMessage = uiState.toggleProductFavoriteError,
                        toggleFavoriteErrorShown = {
                            handleEvent(SearchAction.ToggleProductFavoriteErrorShown)
                        }
                    )
                }
            }
        }
    }
}
