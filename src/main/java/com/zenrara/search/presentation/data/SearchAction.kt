/*
 * Declares the closed set of events the search screen can send: typing and submitting queries,
 * editing history, item clicks, favorite toggles, location and permission outcomes, and
 * acknowledgements of one-shot state fields. Because the interface is sealed, a handler can match
 * every case exhaustively with when.
 */
package com.zenrara.search.presentation.data

sealed interface SearchAction {
    data class SetSearchQuery(
        val query: String,
    ) : SearchAction

    data class SubmitSearch(
        val query: String,
    ) : SearchAction

    data object ClearSearchText : SearchAction

    data object ClearHistory : SearchAction

    /**
     * Carries the entry's text. SearchUiState keeps history as a Set<String>, so each distinct
     * query appears only once.
     */
    data class RemoveFromHistory(
        val searchHistory: String,
    ) : SearchAction

    data class OnProductClick(
        val uiProductItem: UiProductItem,
    ) : SearchAction

    data class ToggleProductFavorite(
        val uiProductItem: UiProductItem,
    ) : SearchAction

    /**
     * The id is a Long, the same type as SearchUiState.navigateToStore.
     */
    data class OnStoreClick(
        val id: Long,
    ) : SearchAction

    data class OnCategoryClick(
        val category: UiCategoryItem,
    ) : SearchAction

    data object OnSetLocation : SearchAction
    data object OnAskForLocationPermission : SearchAction
    data object OnLocationPermissionGranted : SearchAction
    data object OnLocationPermissionDenied : SearchAction

    /**
     * Acknowledgements, one for each one-shot field of SearchUiState: navigateToProduct,
     * navigateToStore, navigateToCategory, navigateToSetLocation and toggleProductFavoriteError.
     */
    data object OnProductClickHandled : SearchAction
    data object OnStoreClickHandled : SearchAction
    data object OnCategoryClickHandled : SearchAction
    data object OnSetLocationHandled : SearchAction
    data object ToggleProductFavoriteErrorShown : SearchAction
}
