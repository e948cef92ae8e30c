/*
 * Applies the device position fetched by getCurrentUserLocation to both the create and edit forms.
 * An error only clears the loading flags, leaves maps and requests unchanged and shows no error. A
 * success centres both maps on the position at zoom 14, places the marker there and stores it as
 * the request location. It then starts reverse geocoding, whose collector fills in the address
 * text fields.
 */
package com.zenrara.address.presentation

import com.zenrara.location.domain.model.Location
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.presentation.data.MapState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class CurrentLocationCollector(private val model: AddressViewModel) :
    FlowCollector<NetworkResult<Location?>> {
    override suspend fun emit(value: NetworkResult<Location?>) {
        handleLocationResponse(value)
    }

    private suspend fun handleLocationResponse(response: NetworkResult<Location?>) {
        when (response) {
            is NetworkResult.NetworkError -> {
                model._formState.update {
                    model._formState.value.copy(isLoading = false)
                }
                model._editState.update {
                    model._editState.value.copy(isLoading = false)
                }
            }

            is NetworkResult.NetworkSuccess -> {
                // response.data may be null. It is then stored as it is, clearing marker, map
                // position and request location, and no geocoding follows.
                model._formState.update {
                    model._formState.value.copy(
                        mapState = MapState(
                            markerPosition = response.data,
                            mapZoomLevel = 14.0f,
                            mapPosition = response.data,
                        ),
                        createAddressRequest = it.createAddressRequest.copy(location = response.data),
                        isLoading = false
                    )
                }

                model._editState.update {
                    model._editState.value.copy(
                        mapState = MapState(
                            markerPosition = response.data,
                            mapZoomLevel = 14.0f,
                            mapPosition = response.data,
                        ),
                        updateAddressRequest = it.updateAddressRequest.copy(location = response.data),
                        isLoading = false
                    )
                }

                // Geocoding starts only after both form updates, so the geocoded fields are copied
                // into requests that already hold the new location.
                response.data?.let { model.reverseGeocodeAddress(it.latitude, it.longitude) }
            }
        }
    }

}
