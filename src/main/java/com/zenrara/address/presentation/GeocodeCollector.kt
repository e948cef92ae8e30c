/*
 * Applies a reverse-geocoding result to the geocode state and, on success, to both address
 * requests. Errors always go to error, never to authException, even for an
 * AuthenticationException, and the requests stay unchanged. On success the geocoded street,
 * building, postal code, area, city and country overwrite the matching fields in both the create
 * and edit requests, replacing anything typed there. Name, type and location are kept.
 */
package com.zenrara.address.presentation

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.domain.model.GeocodedAddress
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class GeocodeCollector(private val model: AddressViewModel) : FlowCollector<NetworkResult<GeocodedAddress>> {

    override suspend fun emit(value: NetworkResult<GeocodedAddress>) {
        handleGeocodeResponse(value)
    }

    private suspend fun handleGeocodeResponse(response: NetworkResult<GeocodedAddress>) {
        when (response) {
            is NetworkResult.NetworkError -> {
                // data is cleared, so a failed lookup does not leave the previous address in the
                // geocode state.
                model._geocodeState.update {
                    model._geocodeState.value.copy(
                        data = null,
                        authException = null,
                        error = ErrorInfo(
                            message = response.error.message ?: "",
                            onRetry = {
                                model.resetStates()
                            },
                            onDismiss = {
                                model.resetStates()
                            }
                        ),
                        isLoading = false
                    )
                }
            }
            is NetworkResult.NetworkSuccess -> {
                model._geocodeState.update {
                    model._geocodeState.value.copy(
                        data = response.data,
                        authException = null,
                        error = null,
                        isLoading = false
                    )
                }
                // building is stored as details and area as province. addButtonEnabled is computed
                // from the state before this update lands, but none of these fields feed
                // isFormReady(), so the value matches what it would be afterwards.
                model._formState.update {
                    model._formState.value.copy(
                        createAddressRequest = it.createAddressRequest.copy(
                            street = response.data.street,
                            details = response.data.building,
                            zipCode = response.data.postalCode,
                            province = response.data.area,
                            city = response.data.city,
                            country = response.data.country
                        ),
                        addButtonEnabled = model.isFormReady()
                    )
                }
                // The edit request gets the same mapping, so both forms hold identical address
                // text after a lookup.
                model._editState.update {
                    model._editState.value.copy(
                        updateAddressRequest = it.updateAddressRequest.copy(
                            street = response.data.street,
                            details = response.data.building,
                            zipCode = response.data.postalCode,
                            province = response.data.area,
                            city = response.data.city,
                            country = response.data.country
                        ),
                        addButtonEnabled = model.isFormReady()
                    )
                }
            }
        }
    }
}
