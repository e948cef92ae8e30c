/*
 * Declares a closed set of home events, so a when over HomeEvent can cover every case without an
 * else branch.
 */
package com.zenrara.home.presentation.data

import com.zenrara.home.domain.model.NearbyBranchesRequest

sealed class HomeEvent {
    data object GetCmsSections : HomeEvent()
    /**
     * Both location events carry the isNearby flag.
     */
    data class CheckSavedLocation(val isNearby :Boolean) : HomeEvent()
    data class GetCurrentLocation(val  isNearby :Boolean) : HomeEvent()
    data object UserDeniedLocationPermissions : HomeEvent()
    data object UserDismissResolvableException : HomeEvent()

    /**
     * A plain class, not data, so two LoadRequest events compare equal only if they are the same
     * instance.
     */
    class LoadRequest(val request: NearbyBranchesRequest) : HomeEvent()
    data object LoadMore : HomeEvent()
    data object LoadNearbyBranches : HomeEvent()
    data object OnPullToRefresh : HomeEvent()

    /**
     * Products are keyed by integrationId together with branchId.
     */
    data class ToggleproductFavorite(val integrationId: String, val branchId: Long) : HomeEvent()
    data class OnBranchClicked(val branchId: Long) : HomeEvent()
    data class OnProductClicked(val integrationId: String, val branchId: Long) : HomeEvent()

    data object RefreshUserName : HomeEvent()
    data object HidePrimePopup : HomeEvent()

     data object OnSanedMarketPlaceButtonClicked : HomeEvent()
     data object OnNavigateToSanedMarketPlaceHandled : HomeEvent()

}
