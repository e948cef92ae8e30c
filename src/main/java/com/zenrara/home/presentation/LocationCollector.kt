/*
 * Applies a saved location result to the home state and then picks the next load. On success it
 * stores the location and a truncated address and marks branches as not loaded. It then sends
 * either a nearby branches request or a CMS sections request, depending on withRequest. On error
 * it clears the location and nearby branches and sends no event.
 */
package com.zenrara.home.presentation

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.home.domain.model.NearbyBranchesRequest
import com.zenrara.home.presentation.data.HomeEvent
import com.zenrara.home.presentation.data.UiHomeLocationItem
import com.zenrara.location.domain.model.SavedLocation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class LocationCollector(private val model: HomeViewModel, private val withRequest: Boolean) :
    FlowCollector<NetworkResult<SavedLocation>> {

    override suspend fun emit(result: NetworkResult<SavedLocation>) {

        when (result) {

            is NetworkResult.NetworkError -> {
                // Branches are marked as loaded on error even though nearbyBranches is null,
                // because no branch request follows to finish that loading state.
                model._uiState.update {
                    model._uiState.value.copy(
                        location = null,
                        isLocationLoading = false,
                        isBranchesLoaded = true,
                        nearbyBranches = null,
                        isLocationPickerVisible = false,
                        authedException = null,
                        networkException = null
                    )
                }
            }

            is NetworkResult.NetworkSuccess -> {
                // isBranchesLoaded is set false here because a branch request may follow.
                // nearbyBranches is cleared so branches from an earlier location are not shown
                // with the new one.
                model._uiState.update {
                    model._uiState.value.copy(
                        location = UiHomeLocationItem(
                            userLocationUiModel = result.data.location,
                            address = result.data.name
                        ),
                        isLocationLoading = false,
                        isBranchesLoaded = false,
                        nearbyBranches = null,
                        userAddress = model.truncateAndGetText(result.data.name),
                        isLocationPickerVisible = false,
                        authedException = null,
                        networkException = null
                    )
                }
                // When withRequest is true, LoadRequest is built from the location's longitude,
                // latitude and city. When it is false, branches are skipped and CMS sections are
                // asked for directly. The event is sent after the state update, so the new
                // location is already in _uiState when it is handled.
                if (withRequest) {
                    model.onEvent(
                        HomeEvent.LoadRequest(
                            NearbyBranchesRequest(
                                lng = result.data.location.longitude,
                                lat = result.data.location.latitude,
                                area = result.data.city
                            )
                        )
                    )
                } else {
                    model.onEvent(HomeEvent.GetCmsSections)
                }
            }
        }
    }
}
