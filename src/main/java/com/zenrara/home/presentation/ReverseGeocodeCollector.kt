/*
 * Takes the reverse-geocode result for one coordinate pair and turns it into home UI state and a
 * saved location, then starts the next home load. On success, the parsed address fills the
 * location item and the address label, with fallbacks for missing parts. On error, the coordinates
 * are kept and the area and city get placeholder values. After the state update and the save flow
 * has been collected, fetchNearby picks between a nearby-branches request and the CMS sections
 * request. It reads and writes the view model's mutable state, repository and event handler
 * directly, so it shares that state with the view model.
 */
package com.zenrara.home.presentation

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.home.domain.model.NearbyBranchesRequest
import com.zenrara.home.presentation.data.HomeEvent
import com.zenrara.home.presentation.data.UiHomeLocationItem
import com.zenrara.location.domain.model.GeocodedAddress
import com.zenrara.location.domain.model.Location
import com.zenrara.location.domain.model.SavedLocation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update

/**
 * The coordinates passed in here, not any from the result, become the stored and displayed
 * location in both branches.
 */
internal class ReverseGeocodeCollector(
    private val viewModel: HomeViewModel,
    private val latitude: Double,
    private val longitude: Double,
    private val fetchNearby: Boolean
) : FlowCollector<NetworkResult<GeocodedAddress>> {
    /**
     * Each emission is handled completely, including the save, before emit returns, so the
     * upstream flow stays suspended until then.
     */
    override suspend fun emit(value: NetworkResult<GeocodedAddress>) = handleLocationResult(value)

    private suspend fun handleLocationResult(result: NetworkResult<GeocodedAddress>) {
        when (result) {
            is NetworkResult.NetworkSuccess -> {
                val address = result.data
                // Area falls back from street to fullAddressText to "-", and city falls back from
                // city to province to "Riyadh". For example, a null street and a fullAddressText
                // of "King Fahd Rd" give area "King Fahd Rd".
                viewModel._uiState.update {
                    viewModel._uiState.value.copy(
                        uiHomeLocationItem = UiHomeLocationItem(
                            location = Location(latitude, longitude),
                            area = address.street ?: address.fullAddressText ?: "-",
                            city = address.city ?: address.province ?: "Riyadh"
                        ),
                        isLocationLoading = false,
                        isLoading = false,
                        locationError = null,
                        addressLabel = viewModel.truncateAndGetText(address.street ?: address.fullAddressText),
                        isAddressLoading = false,
                        exception = null,
                        error = null
                    )
                }
                // Calling collect() with no action runs the save flow to completion before the
                // follow-up event below is sent.
                viewModel.locationRepository.saveLocation(
                    SavedLocation(
                        location = Location(latitude, longitude),
                        address = address.street ?: address.fullAddressText ?: "-",
                        streetName = address.street ?: "",
                        buildingName = address.building ?: "",
                        postalCode = address.zipCode ?: "",
                        neighbourhood = address.area ?: "",
                        city = address.city ?: address.province ?: "Riyadh",
                        province = address.province ?: "",
                        country = address.country ?: ""
                    )
                ).collect()
            }

            is NetworkResult.NetworkError -> {
                // The error path clears every error field, so the user sees no error. It also
                // marks the location as not selected while keeping the coordinates.
                viewModel._uiState.update {
                    viewModel._uiState.value.copy(
                        uiHomeLocationItem = UiHomeLocationItem(
                            location = Location(latitude, longitude),
                            area = "-",
                            city = "Riyadh"
                        ),
                        isLocationLoading = false,
                        isLoading = false,
                        locationError = null,
                        isAddressLoading = false,
                        isLocationSelected = false,
                        exception = null,
                        error = null
                    )
                }

                // Placeholder fields still persist a saved location for these coordinates, using
                // the same "-" and "Riyadh" defaults as the UI state.
                viewModel.locationRepository.saveLocation(
                    SavedLocation(
                        location = Location(latitude, longitude),
                        address = "-",
                        streetName = "",
                        buildingName = "",
                        postalCode = "",
                        neighbourhood = "",
                        city = "Riyadh",
                        province = "",
                        country = ""
                    )
                ).collect()
            }
        }

        // This runs after either branch, so the request reads the uiHomeLocationItem just written,
        // with the geocoded city or the "Riyadh" default.
        if (fetchNearby) {
            val location = viewModel._uiState.value.uiHomeLocationItem
            // Double.MIN_VALUE marks a missing coordinate
            viewModel.onEvent(
                HomeEvent.LoadRequest(
                    NearbyBranchesRequest(
                        longitude = location?.location?.longitude ?: Double.MIN_VALUE,
                        latitude = location?.location?.latitude ?: Double.MIN_VALUE,
                        city = location?.city ?: "Riyadh"
                    )
                )
            )
        } else {
            // Without nearby fetching, the flow moves straight to loading CMS sections.
            viewModel.onEvent(HomeEvent.GetCmsSections)
        }
    }
}
