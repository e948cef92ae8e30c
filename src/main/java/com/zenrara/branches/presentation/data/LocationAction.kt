/*
 * Lists the events the location-based branches screen can receive as a sealed type, so handlers
 * can match every case exhaustively.
 */
package com.zenrara.branches.presentation.data

sealed class LocationAction {
    data object OnPullToRefresh : LocationAction()
    data object CheckSavedLocation : LocationAction()
    data object GetCurrentLocation : LocationAction()
    data object UserDismissResolvableException : LocationAction()
    data object UserDeniedLocationPermissions : LocationAction()
    data object ClearSearchText : LocationAction()
    data object LoadMore : LocationAction()
    data class OnIndustrySelection(val industry: UiIndustryItem) : LocationAction()
    data class OnShippingTypeSelection(val type: BranchesViewState.ShippingType) :
        LocationAction()

    /**
     * Unlike its data-class siblings, this plain class compares by identity, so two events with
     * the same searchText are never equal.
     */
    class OnSearchTextChanged(val searchText: String) : LocationAction()
    data class SetIndustryFromDeepLink(val id: Long) : LocationAction()

}
