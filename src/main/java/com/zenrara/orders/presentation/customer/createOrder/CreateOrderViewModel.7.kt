package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.address.domain.model.AddressDetails
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.domain.model.Location2
import com.zenrara.location.domain.model.SavedLocation
import com.zenrara.location.presentation.data.MapState
import com.zenrara.orders.domain.model.customer.OrderAddress
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAction
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAddressType
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderLocationType
import com.zenrara.orders.presentation.customer.createOrder.data.ScheduleDay
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Z
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CreateOrderViewModel : BaseViewModel() {

    private var createOrderState: ScheduleDay? = null
    private var draftHandle: ScheduleDay.ScheduleTime? = null
    private var isScheduled = false

    private val addressRepository by lazy {
        createAddressRepository()
    }

    private val profileRepository by lazy {
        createProfileRepository()
    }

    private val orderRepository by lazy {
        createCartDetails()
    }


    private fun setAddressType(type: CreateOrderAddressType) {
        uiState.update {
            uiState.value.copy(
                // Each address type has a fixed id
                selectedAddressId = when (type) {
                    CreateOrderAddressType.HOME -> 1L
                    CreateOrderAddressType.OFFICE -> 2L
                    CreateOrderAddressType.OTHER -> 3L
                },
                selectedAddress = type.name,
                selectedAddressData = type.name,
                typesMessage = it.typesMessage.copy(
                    addressType = when (type) {
                        CreateOrderAddressType.HOME -> AddressDetails.AddressType.HOME
                        CreateOrderAddressType.OFFICE -> AddressDetails.AddressType.OFFICE
                        CreateOrderAddressType.OTHER -> AddressDetails.AddressType.OTHER
                    }
                ),
                addressDetails = it.addressDetails.copy(
                    addressType = when (type) {
                        CreateOrderAddressType.HOME -> AddressDetails.AddressType.HOME
                        CreateOrderAddressType.OFFICE -> AddressDetails.AddressType.OFFICE
                        CreateOrderAddressType.OTHER -> AddressDetails.AddressType.OTHER
                    }
                )
            )
        }

        // This is a separate update after the address fields are written, so both flags are
        // computed once the new address type is already in uiState.
        uiState.update {
            uiState.value.copy(
                submitEnabled = isPaymentInputValid(),
                canCheckout = isPaymentInputValid()
            )
        }
    }

    private fun buildOrderAddress(): OrderAddress {
        val orderAddress: OrderAddress
        // The national address becomes one line of "buildingNumber, streetName, district". For
        // example "12", "Main St" and "North" give "12, Main St, North". An empty part still keeps
        // its separator, as in "12, , North". The country is always "Saudi Arabia".
        if (uiState.value.isNationalAddress) {
            val city = uiState.value.nationalAddress.city
            val addressLine = listOf(
                uiState.value.nationalAddress.buildingNumber,
                uiState.value.nationalAddress.streetName,
                uiState.value.nationalAddress.district
            ).joinToString(", ")
            val postalCode = uiState.value.nationalAddress.postalCode
            orderAddress = OrderAddress(
                addressLine = addressLine,
                postalCode = postalCode,
                city = city,
                country = "Saudi Arabia"
            )
        } else {
            // Arguments are positional, so their order must match the OrderAddress constructor
            // parameters.
            orderAddress = OrderAddress(
                uiState.value.addressLabel,
                uiState.value.buildingNumber,
                uiState.value.streetName,
                uiState.value.unitNumber,
                uiState.value.additionalNumber,
                uiState.value.addressLine,
                uiState.value.postalCode,
                uiState.value.city,
                uiState.value.region,
                uiState.value.country,
                uiState.value.landmark,
                uiState.value.floorNumber,
                uiState.value.apartmentNumber
            )
        }
        return orderAddress
    }

    private fun selectService(serviceId: Long) {
        // Only a different id counts as a change. Reselecting the current service leaves the state
        // alone and sends no ServiceChanged.
        if (uiState.value.selectedServiceId != serviceId) {
            uiState.update {
                uiState.value.copy(
                    selectedServiceId = serviceId
                )
            }
            // Sent after the new id is stored, so it is already in uiState when the action is
            // handled.
            handleEvent(CreateOrderAction.ServiceChanged)
        }
    }

    private fun updateComment(comment: String) {
        // Editing the comment clears isCommentSubmitted, so the new text counts as unsubmitted
        // until it is sent again.
        uiState.update {
            uiState.value.copy(
                isCommentSubmitted = false,
                comment = comment
            )
        }
        resetErrors()
    }

    private fun getCurrentLocation() {
        scope.launch(Z.c(), CoroutineStart.DEFAULT) {
            // Only the first emission is used. An empty flow or an error result leaves the state
            // unchanged.
            locationRepository.getCurrentLocation().firstOrNull()?.let {
                when (it) {
                    is NetworkResult.NetworkError<*> -> {
                    }
                    is NetworkResult.NetworkSuccess<*> -> {
                        // Because of type erasure this cast is unchecked, and the payload is
                        // assumed to be a Location2.
                        val response = it as NetworkResult.NetworkSuccess<Location2>

                        setUserLocation(response.data)

                        setSelectedLocation(response.data)

                        // Switching to MAP clears the search, the selected place, the selected
                        // address fields and the saved-locations panel, so an earlier pick does
                        // not override the current location.
                        uiState.update {
                            uiState.value.copy(
                                latitude = response.data.latitude,
                                longitude = response.data.longitude,
                                // Zoom level used when centring the map on the current location
                                mapState = MapState(
                                    currentLocation = response.data,
                                    zoomLevel = 14f,
                                    mapLocation = response.data
                                ),
                                locationType = CreateOrderLocationType.MAP,
                                typesMessage = it.typesMessage.copy(
                                    location = response.data
                                ),
                                addressDetails = it.addressDetails.copy(
                                    location = response.data
                                ),
                                searchQuery = null,
                                searchResults = null,
                                isSearching = false,
                                selectedPlace = null,
                                selectedAddressLabel = null,
                                selectedAddressLine = null,
                                selectedAddressCity = null,
                                selectedAddressDistrict = null,
                                selectedAddressPostalCode = null,
                                selectedAddressNotes = null,
                                showSavedLocations = false,
                                loadNew = false
                            )
                        }

                        // Recomputed after the location update above has been applied to uiState.
                        uiState.update {
                            uiState.value.copy(
                                submitEnabled = isPaymentInputValid(),
                                canCheckout = isPaymentInputValid()
                            )
                        }

                        // Coordinates are pushed last, after uiState already holds the same
                        // latitude and longitude.
                        updateCoordinates(
                            response.data.latitude,
                            response.data.longitude
                        )
                    }
                }
            }
        }
    }

    private fun selectScheduleDay(day: ScheduleDay) {
        // The chosen day is kept on the ViewModel as well as in uiState.
        createOrderState = day
        // Only the item whose id matches is marked selected. A null scheduleDays stays null, and
        // the time list is replaced with this day's times.
        uiState.update {
            uiState.value.copy(
                scheduleDays = it.scheduleDays?.map { item ->
                    item.copy(isSelected = item.id == day.id)
                },
                scheduleTimes = day.times
            )
        }
    }

    private fun getCurrentSavedLocation() {
        scope.launch {
            locationRepository.getSavedLocation().firstOrNull()?.let {
                when (it) {
                    is NetworkResult.NetworkError<*> -> {
                        // On error, loadNew is set and the saved-location name, address, error and
                        // loading flag are all reset.
                        uiState.update {
                            uiState.value.copy(
                                loadNew = true,
                                savedLocationName = null,
                                savedLocationAddress = null,
                                savedLocationError = null,
                                isLoadingSavedLocation = false
                            )
                        }
                    }
                    is NetworkResult.NetworkSuccess<*> -> {
                        val response = it as NetworkResult.NetworkSuccess<SavedLocation>

                        setUserLocation(response.data.location)

                        val location = response.data.location
                        var savedLocation: SavedLocation? = null

                        scope.launch(Z.c(), CoroutineStart.DEFAULT) {
                            savedLocation = (it as NetworkResult.NetworkSuccess<SavedLocation>).data
                            setSelectedLocation(location)
                        }
                    }
                }
            }
        }
    }

}
