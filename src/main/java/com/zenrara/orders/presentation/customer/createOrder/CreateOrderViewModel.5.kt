package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.domain.model.Location
import com.zenrara.orders.presentation.customer.createOrder.data.ScheduleDay
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CreateOrderViewModel : BaseViewModel() {

    private var selectedLocation: Location? = null
    private var draftHandle: ScheduleDay.ScheduleTime? = null
    private var isScheduled: Boolean = false

    private val addressRepository by lazy { createAddressRepository() }
    private val profileRepository by lazy { createProfileRepository() }
    private val orderRepository by lazy { createCartDetails() }

    private fun createLocalSessionSource(): SessionLocalStoreImpl {
        return SessionLocalStoreImpl()
    }

    private fun proceed() {
        // The add sheet is checked first, so if both sheets are flagged, an address is created
        // rather than updated. If neither is shown, nothing happens.
        if (uiState.value.isShowAddAddressSheet) {
            createAddress()
        } else if (uiState.value.isShowEditAddressSheet) {
            updateAddress()
        }
    }

    private fun clearErrors() {
        uiState.update {
            uiState.value.copy(
                cityError = null,
                regionError = null
            )
        }
    }

    private fun clearSelection2() {
        uiState.update {
            uiState.value.copy(isShowGlobalRegions = false)
        }
    }

    private fun clearAddressFields() {
        uiState.update {
            uiState.value.copy(isAddressSelected = false, selectedAddress = null)
        }
    }

    private fun reverseGeocodeAddress(lat: Double, lng: Double) {
        // The loading flag is set before the coroutine starts. Only the branches below clear it,
        // so if the flow completes without emitting, the flag stays true and refreshCheckout is
        // skipped.
        uiState.update { uiState.value.copy(isFetchingAddress = true) }

        viewModelScope.launch {
            // Only the first emission is used and the rest of the flow is not collected.
            locationRepository.reverseGeocode(lat, lng)
                .firstOrNull()?.let { result ->
                    when (result) {
                        is NetworkResult.NetworkError -> {
                            // On failure the tapped coordinates are still stored, and "-" stands
                            // in for the address text.
                            uiState.update {
                                uiState.value.copy(
                                    isFetchingAddress = false,
                                    lat = lat,
                                    lng = lng,
                                    fetchedAddress = "-"
                                )
                            }
                        }

                        is NetworkResult.NetworkSuccess -> {
                            uiState.update {
                                // Missing fields fall back in order. For example, streetEn uses
                                // street, then fullAddressText, then "-", and city falls back to
                                // state. Nulls are kept in the request objects but become empty
                                // strings in globalShippingAddress.
                                uiState.value.copy(
                                    isFetchingAddress = false,
                                    streetEn = result.data.street ?: result.data.fullAddressText ?: "-",
                                    addressTypeId = 3L,
                                    street = result.data.street,
                                    zipCode = result.data.zipCode,
                                    city = result.data.city ?: result.data.state,
                                    area = result.data.area,
                                    region = result.data.province,
                                    residentialApartment = result.data.building,
                                    lat = lat,
                                    lng = lng,
                                    fetchedAddress = result.data.fullAddressText,
                                    fetchedAddressTitle = result.data.street ?: result.data.area ?: result.data.state,
                                    globalShippingAddress = it.globalShippingAddress.copy(
                                        country = result.data.city ?: "",
                                        city = result.data.area ?: "",
                                        street = result.data.street ?: "",
                                        apartmentName = result.data.building ?: "",
                                        zipCode = result.data.zipCode ?: ""
                                    ),
                                    createAddressRequest = it.createAddressRequest.copy(
                                        area = result.data.street ?: result.data.fullAddressText,
                                        apartmentName = result.data.street,
                                        zipCode = result.data.zipCode,
                                        nearestLandMark = result.data.area,
                                        city = result.data.city,
                                        region = result.data.province,
                                    ),
                                    updateAddressRequest = it.updateAddressRequest.copy(
                                        cityEn = result.data.street?:result.data.fullAddressText,
                                        streetEn = result.data.street,
                                        zipCode = result.data.zipCode,
                                        nearestLandMark = result.data.area,
                                        city = result.data.city,
                                        region = result.data.province,
                                    )
                                )
                            }
                        }
                    }
                    // This runs after both success and failure, so checkout is refreshed with
                    // whichever coordinates were stored.
                    refreshCheckout()
                }
        }
    }

    private fun createAddress() {
        // isAddressCreated is reset before the request so that a later success registers as a new
        // change.
        uiState.update { uiState.value.copy(isAddressCreated = false, isCreatingAddress = true) }
        viewModelScope.launch {
            addressRepository.createAddress(
                request = uiState.value.createAddressRequest
            ).collect(CreateAddressCollector(this@CreateOrderViewModel))
        }
    }
}
