/*
 * Holds the address feature's UI state in six MutableStateFlows, each exposed as a forwarding
 * flow, and turns AddressAction events from handleEvent into state changes and repository calls.
 * Each request first marks its state as loading, then launches a coroutine in viewModelScope that
 * collects the repository flow with a dedicated collector. Those collectors write results back
 * into the internal flows and may call handleEvent again: a successful create, update or delete
 * sends NavigateBack, which reloads the list. Most form edits are written to both _formState and
 * _editState, and isFormReady() checks both.
 */
package com.zenrara.address.presentation

import com.zenrara.address.data.repository.AddressRepositoryImpl
import com.zenrara.address.domain.mapper.toUpdateRequest
import com.zenrara.address.domain.model.AddressDetails
import com.zenrara.address.domain.model.CreateAddressRequest
import com.zenrara.address.domain.model.UpdateAddressRequest
import com.zenrara.address.presentation.data.AddressAction
import com.zenrara.address.presentation.data.AddressListState
import com.zenrara.address.presentation.data.CreateAddressState
import com.zenrara.address.presentation.data.DeleteAddressState
import com.zenrara.address.presentation.data.GeocodeAddressState
import com.zenrara.address.presentation.data.UiAddressItem
import com.zenrara.address.presentation.data.UiAddressItemMapper
import com.zenrara.address.presentation.data.UpdateAddressState
import com.zenrara.address.presentation.data.UserAddressState
import com.zenrara.analytics.AnalyticsManager
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.Location
import com.zenrara.location.presentation.data.MapState
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddressViewModel : BaseViewModel() {

    /**
     * Built on first use, so a repository is only created once an action needs it.
     */
    private val addressRepository: AddressRepositoryImpl by lazy {
        createAddressRepository()
    }
    private val locationRepository: LocationRepositoryImpl by lazy {
        createLocationRepository()
    }
    /**
     * Internal so the list and details collectors can map domain addresses to UiAddressItem.
     */
    internal val mapper: UiAddressItemMapper by lazy {
        createAddressMapper()
    }

    /**
     * The underscore flows are internal rather than private because the collector classes in this
     * package write to them directly; the UI only sees the forwarding flows.
     */
    internal val _formState = MutableStateFlow(CreateAddressState())
    val formStateFlow = _formState.asForwardingFlow()

    internal val _editState = MutableStateFlow(UpdateAddressState())
    val editStateFlow = _editState.asForwardingFlow()

    internal val _geocodeState = MutableStateFlow(GeocodeAddressState())
    val geocodeStateFlow = _geocodeState.asForwardingFlow()

    internal val _detailsState = MutableStateFlow(UserAddressState())
    val detailsStateFlow = _detailsState.asForwardingFlow()

    internal val _addressListState = MutableStateFlow(AddressListState())
    val addressListFlow = _addressListState.asForwardingFlow()

    internal val _deleteState = MutableStateFlow(DeleteAddressState())
    val deleteStateFlow = _deleteState.asForwardingFlow()

    /**
     * Sets both forms to loading before the lookup. CurrentLocationCollector clears loading on
     * either outcome and, on success, stores the position in both requests and starts reverse
     * geocoding.
     */
    private fun getCurrentUserLocation() {
        _formState.update {
            _formState.value.copy(
                isLoading = true
            )
        }
        _editState.update {
            _editState.value.copy(
                isLoading = true
            )
        }
        // Runs on Dispatchers.Default; the collector only updates MutableStateFlows, which accept
        // updates from any thread.
        viewModelScope.launch(Dispatchers.Default) {
            locationRepository.getCurrentLocation().collect(CurrentLocationCollector(this@AddressViewModel))
        }
    }

    private fun createLocationRepository(): LocationRepositoryImpl {
        return LocationRepositoryImpl()
    }

    private fun createAddressRepository(): AddressRepositoryImpl {
        return AddressRepositoryImpl()
    }

    /**
     * Clears navigateBack on the form, edit and delete states after the UI reports the navigation
     * as handled, and replaces the geocode state with a fresh default, dropping any geocoded data
     * and errors.
     */
    private fun resetForm() {
        _formState.update {
            it.copy(
                navigateBack = false
            )
        }
        _editState.update {
            it.copy(
                navigateBack = false
            )
        }
        _deleteState.update {
            it.copy(
                navigateBack = false
            )
        }
        _geocodeState.update {
            GeocodeAddressState()
        }
    }

    /**
     * Replaces the whole geocode state, dropping earlier data and errors, with a loading one.
     * GeocodeCollector then fills in the result and copies it into both requests. Internal because
     * CurrentLocationCollector calls it after a position fix.
     */
    internal fun reverseGeocodeAddress(latitude: Double, longitude: Double) {
        _geocodeState.update {
            GeocodeAddressState(isLoading = true)
        }
        viewModelScope.launch {
            locationRepository.geocodeAddress(lat = latitude, lng = longitude)
                .collect(GeocodeCollector(this@AddressViewModel))
        }
    }

    /**
     * The edit request's addressId decides the call: null, empty or blank (for example "  ")
     * creates a new address from _formState; any other value updates that id from _editState.
     */
    private fun submitAddress() {
        if (_editState.value.updateAddressRequest.addressId.isNullOrBlank()) {
            createAddress()
        } else updateAddress()
    }

    /**
     * Loads an existing item into the edit request and centres the map on it at zoom 12.
     * addButtonEnabled is evaluated again after this update lands, so it reflects the loaded
     * request.
     */
    private fun applyLocationResult(item: UiAddressItem) {
        // Only the edit state is filled here; the create request stays as it was, so isFormReady()
        // may still answer from it.
        _editState.update {
            _editState.value.copy(
                navigateBack = false,
                mapState = MapState(
                    markerPosition = Location(item.location.latitude, item.location.longitude),
                    mapZoomLevel = 12.0f,
                    mapPosition = Location(item.location.latitude, item.location.longitude)
                ),
                updateAddressRequest = UpdateAddressRequest(
                    addressId = item.id,
                    name = item.name,
                    street = item.street,
                    details = item.details,
                    zipCode = item.zipCode,
                    province = item.province,
                    city = item.city,
                    country = item.country,
                    location = item.location,
                    type = item.type,
                ),
                addButtonEnabled = isFormReady()
            )
        }
        _editState.update {
            _editState.value.copy(addButtonEnabled = isFormReady())
        }
        // Clears a navigateBack left set by an earlier successful delete.
        _deleteState.update {
            _deleteState.value.copy(
                navigateBack = false
            )
        }
    }

    /**
     * Writes the value into details of both requests. details is not read by isFormReady(), so
     * computing addButtonEnabled inside the same copy gives the same result as computing it
     * afterwards.
     */
    private fun updateCity(value: String) {
        _formState.update { state ->
            _formState.value.copy(
                createAddressRequest = state.createAddressRequest.copy(details = value),
                addButtonEnabled = isFormReady()
            )
        }
        _editState.update { state ->
            _editState.value.copy(
                updateAddressRequest = state.updateAddressRequest.copy(details = value),
                addButtonEnabled = isFormReady()
            )
        }
    }

    /**
     * Builds a new MapState with only markerPosition set, so the other map fields take MapState's
     * defaults, and stores the point as both requests' location.
     */
    private fun updateLocation(latitude: Double, longitude: Double) {
        val location = Location(latitude = latitude, longitude = longitude)
        _formState.update {
            _formState.value.copy(
                mapState = MapState(
                    markerPosition = location
                ),
                createAddressRequest = it.createAddressRequest.copy(location = location)
            )
        }

        _editState.update {
            _editState.value.copy(
                mapState = MapState(
                    markerPosition = location
                ),
                updateAddressRequest = it.updateAddressRequest.copy(location = location)
            )
        }

        // Readiness is recomputed in separate updates because isFormReady() reads location from
        // the stored values, which still hold the old location inside the first two copies.
        _formState.update {
            _formState.value.copy(addButtonEnabled = isFormReady())
        }

        _editState.update {
            _editState.value.copy(addButtonEnabled = isFormReady())
        }
        // Started last; its result overwrites street, details, zip code, province, city and
        // country in both requests.
        reverseGeocodeAddress(latitude, longitude)
    }

    /**
     * name is read by isFormReady(), so readiness is recomputed after both names are stored.
     * Example: the create request has a location and the name becomes "Home", so both buttons
     * enable; a blank name "  " disables them unless the edit request is ready.
     */
    private fun updateName(name: String) {
        _formState.update { state ->
            _formState.value.copy(
                createAddressRequest = state.createAddressRequest.copy(name = name)
            )
        }
        _editState.update { state ->
            _editState.value.copy(
                updateAddressRequest = state.updateAddressRequest.copy(name = name)
            )
        }

        _formState.update {
            _formState.value.copy(addButtonEnabled = isFormReady())
        }

        _editState.update {
            _editState.value.copy(addButtonEnabled = isFormReady())
        }
    }

    /**
     * type is not among the fields isFormReady() reads, so the button can be computed in the same
     * copy.
     */
    private fun updateAddressType(type: AddressDetails.AddressType) {
        _formState.update { state ->
            _formState.value.copy(
                createAddressRequest = state.createAddressRequest.copy(type = type),
                addButtonEnabled = isFormReady()
            )
        }
        _editState.update { state ->
            _editState.value.copy(
                updateAddressRequest = state.updateAddressRequest.copy(type = type),
                addButtonEnabled = isFormReady()
            )
        }
    }

    /**
     * Replaces both requests with empty ones, recentres both maps on MapState.defaultPosition and
     * disables both buttons. Errors, loading flags and the geocode state are left as they are.
     */
    private fun clearForm() {
        _formState.update {
            _formState.value.copy(
                navigateBack = false,
                mapState = MapState(mapPosition = MapState.defaultPosition),
                createAddressRequest = CreateAddressRequest(),
                addButtonEnabled = false
            )
        }
        _editState.update {
            _editState.value.copy(
                navigateBack = false,
                mapState = MapState(mapPosition = MapState.defaultPosition),
                updateAddressRequest = UpdateAddressRequest(),
                addButtonEnabled = false
            )
        }
        _deleteState.update {
            _deleteState.value.copy(
                navigateBack = false
            )
        }
    }

    private fun createAddressMapper(): UiAddressItemMapper {
        return UiAddressItemMapper()
    }

    private fun updateAddress() {
        // The button stays disabled while the request runs; UpdateAddressCollector enables it
        // again on both success and error. submitAddress only calls this with a non-blank
        // addressId, so the empty-string fallback is not reached from there.
        _editState.update { _editState.value.copy(addButtonEnabled = false, isLoading = true ) }
        viewModelScope.launch {
            addressRepository.updateAddress(
                _editState.value.updateAddressRequest.addressId ?: "",
                _editState.value.updateAddressRequest.toUpdateRequest()
            )
                .collect(UpdateAddressCollector(this@AddressViewModel))
        }
    }

    private fun createAddress() {
        // The request is read after this update, inside the launched coroutine;
        // CreateAddressCollector enables the button again on either outcome.
        _formState.update { _formState.value.copy(addButtonEnabled = false, isLoading = true) }
        viewModelScope.launch {
            addressRepository.createAddress(_formState.value.createAddressRequest)
                .collect(CreateAddressCollector(this@AddressViewModel))
        }
    }

    /**
     * Starts from a fresh DeleteAddressState, so errors and a navigateBack from an earlier delete
     * are dropped.
     */
    private fun deleteAddress(addressId: String) {
        _deleteState.update {
            DeleteAddressState(isLoading = true)
        }
        viewModelScope.launch {
            addressRepository.deleteUserAddress(addressId)
                .collect(DeleteAddressCollector(this@AddressViewModel))
        }
    }

    /**
     * Clears only error and authException in all six states; data, loading and navigation flags
     * stay. Every dialog action the collectors build calls this, so each of those actions only
     * clears the error fields.
     */
    internal fun resetStates() {
        _formState.update {
            _formState.value.copy(
                error = null,
                authException = null,
            )
        }

        _geocodeState.update {
            _geocodeState.value.copy(
                error = null,
                authException = null,
            )
        }

        _editState.update {
            _editState.value.copy(
                error = null,
                authException = null,
            )
        }
        _detailsState.update {
            _detailsState.value.copy(
                error = null,
                authException = null,
            )
        }
        _addressListState.update {
            _addressListState.value.copy(
                error = null,
                authException = null,
            )
        }
        _deleteState.update {
            _deleteState.value.copy(
                error = null,
                authException = null,
            )
        }
    }

    /**
     * Resets the whole list state to loading, so earlier items are gone until AddressListCollector
     * writes the result. Also reached through NavigateBack after a successful create, update or
     * delete.
     */
    private fun getAddressList() {
        _addressListState.update { AddressListState(isLoading = true) }
        viewModelScope.launch {
            addressRepository.getAddressList().collect(AddressListCollector(this@AddressViewModel))
        }
        // Sent right after the launch, without waiting for the list result.
        AnalyticsManager.trackEvent("My addresses Clicked")
    }

    private suspend fun getUserAddress(addressId: String) {
        addressRepository.getUserAddress(addressId).collect(UserAddressCollector(this))
    }

    /**
     * The public entry for UI events; collectors also call it with NavigateBack. Each branch calls
     * one method synchronously, and any network work runs in coroutines those methods launch.
     */
    fun handleEvent(event: AddressAction) {
        when (event) {
            is AddressAction.NavigateBack -> {
                getAddressList()
            }

            is AddressAction.DeleteAddress -> {
                deleteAddress(event.addressId)
            }

            is AddressAction.FormAction.ClearAddress -> {
                clearForm()
            }

            is AddressAction.FormAction.SetAddress -> {
                applyLocationResult(event.uiAddressItem)
            }

            is AddressAction.FormAction.SetName -> {
                updateName(event.name)
            }

            is AddressAction.FormAction.SetDetails -> {
                updateCity(event.details)
            }

            is AddressAction.FormAction.SetType -> {
                updateAddressType(event.type)
            }

            is AddressAction.FormAction.SetLocation -> {
                updateLocation(event.latitude, event.longitude)
            }

            is AddressAction.FormAction.SaveAddress -> {
                getCurrentUserLocation()
            }

            is AddressAction.FormAction.CancelAddress -> {
                submitAddress()
            }

            // NavigateBackHandled is matched by equality, not by type, as it has no is check.
            AddressAction.NavigateBackHandled -> {
                resetForm()
            }
        }
    }

    /**
     * True when either request has a location and a name that is not null, empty or blank; the
     * create request is checked first. Example: the create request has no location and the edit
     * request has a location and the name "Work", so the first test fails, the second passes and
     * the result is true. Both buttons share this one answer.
     */
    internal fun isFormReady(): Boolean {
        return if (_formState.value.createAddressRequest.location != null &&
                _formState.value.createAddressRequest.name.isNullOrBlank().not()
        ) {
            true
        } else _editState.value.updateAddressRequest.location != null &&
                _editState.value.updateAddressRequest.name.isNullOrBlank().not()
    }
}
