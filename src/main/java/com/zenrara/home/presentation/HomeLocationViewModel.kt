/*
 * Drives a home-location picker screen by holding one LocationViewState in a MutableStateFlow and
 * changing it in response to LocationEvent values passed to handleEvent. Event handlers launch
 * coroutines in viewModelScope that collect repository flows, and each emitted NetworkResult goes
 * to a small private collector class that copies the outcome into the state. The collectors hold a
 * reference back to the view model, so results can chain. A missing saved location leads to
 * fetching the current position, that position is reverse geocoded, and a confirmed point is
 * saved, then located, and finally navigateBack is set. Every retry and dismiss callback in an
 * error dialog only calls clearError.
 */
package com.zenrara.home.presentation

import com.zenrara.address.data.repository.AddressRepositoryImpl
import com.zenrara.address.domain.model.AddressDetails
import com.zenrara.analytics.AnalyticsManager
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.home.presentation.data.HomeAddressMapper
import com.zenrara.home.presentation.data.LocationEvent
import com.zenrara.home.presentation.data.LocationViewState
import com.zenrara.home.presentation.data.UiHomeAddressItem
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.Country
import com.zenrara.location.domain.model.GeocodedAddress
import com.zenrara.location.domain.model.Location
import com.zenrara.location.domain.model.SavedLocation
import com.zenrara.location.presentation.data.MapState
import com.pridarex.kmmcommons.utils.ForwardingFlow
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class HomeLocationViewModel : BaseViewModel() {
    /**
     * Built on first access through the companion factory functions, so a repository is only
     * created once an event first needs it.
     */
    private val addressRepository by lazy { createAddressRepository() }
    private val locationRepository by lazy { createLocationRepository() }
    /**
     * Despite its name this is a HomeAddressMapper; AddressListCollector uses it to turn each
     * AddressDetails into a UI list item.
     */
    private val viewState by lazy { createViewState() }

    /**
     * Single source of truth for the screen. Every change is made with update and a copy of the
     * current value, so fields a step does not name keep their previous contents.
     */
    private val state = MutableStateFlow(LocationViewState())
    /**
     * Read-only view of the state for the UI. The collector classes bypass it and write to state
     * directly through their model reference.
     */
    internal val scope: ForwardingFlow<LocationViewState> = state.asForwardingFlow()

    companion object {
        private fun createAddressRepository(): AddressRepositoryImpl {
            return AddressRepositoryImpl()
        }

        private fun createLocationRepository(): LocationRepositoryImpl {
            return LocationRepositoryImpl()
        }

        private fun createViewState(): HomeAddressMapper {
            return HomeAddressMapper()
        }
    }

    /**
     * Receives the result of getSavedLocation, started by checkSavedLocation. A success with data
     * fills every address field and the map at zoom 14 and enables confirm. An error or a null
     * payload falls back to the device's current location.
     */
    private class SavedLocationCollector(private val model: HomeLocationViewModel):
        FlowCollector<NetworkResult<SavedLocation?>> {
        override suspend fun emit(value: NetworkResult<SavedLocation?>) {
            handleResult(value)
        }

        /**
         * Clears the error and loading flags, then sends ClearLocation, which runs
         * getCurrentUserLocation and sets isLoading back to true while that fetch runs.
         */
        private fun useCurrentLocation() {
            model.state.update {
                model.state.value.copy(
                    authException = null,
                    error = null,
                    isLoading = false
                )
            }
            model.handleEvent(LocationEvent.ClearLocation)
        }

        private suspend fun handleResult(result: NetworkResult<SavedLocation?>) {
            when (result) {
                is NetworkResult.NetworkError -> useCurrentLocation()
                is NetworkResult.NetworkSuccess -> {
                    // Nothing saved yet is handled like a failure.
                    val location = result.data ?: return useCurrentLocation()
                    // update UI with saved location data and enable confirm
                    model.state.update {
                        model.state.value.copy(
                            location = location.location,
                            name = location.name,
                            street = location.street,
                            details = location.details,
                            zipCode = location.zipCode,
                            province = location.province,
                            city = location.city,
                            country = location.country,
                            fullAddressText = location.fullAddressText,
                            mapState = MapState(
                                mapPosition = location.location,
                                mapZoomLevel = 14f,
                                markerPosition = location.location,
                            ),
                            confirmButtonEnabled = true,
                            selectAddressFirstError = false,
                            authException = null,
                            error = null,
                            isLoading = false
                        )
                    }
                }
            }
        }
    }

    /**
     * Receives the result of getAddressList, which the DismissDialog event starts. It either fills
     * addresses with mapped items or sets it to null on failure.
     */
    private class AddressListCollector(private val model: HomeLocationViewModel):
        FlowCollector<NetworkResult<List<AddressDetails>>> {
        override suspend fun emit(value: NetworkResult<List<AddressDetails>>) {
            handleResult(value)
        }

        /**
         * Retry and dismiss both only clear the error fields; neither starts a new fetch of the
         * list.
         */
        private fun retryAction(model: HomeLocationViewModel) {
            model.clearError()
        }

        private fun dismissAction(model: HomeLocationViewModel) {
            model.clearError()
        }

        private suspend fun handleResult(result : NetworkResult<List<AddressDetails>>) {
            when (result) {
                is NetworkResult.NetworkError -> {
                    // On failure the list becomes null, so the UI can tell a failed load apart
                    // from an empty list. An AuthenticationException leaves both error and
                    // authException null, so no dialog is shown. Any other error, for example one
                    // with message "timeout", produces an ErrorInfo with that message, or "" if
                    // the message is null.
                    model.state.update {
                        model.state.value.copy(
                            addresses = null,
                            authException = null,
                            error = if (result.error is AuthenticationException) {
                                null
                            } else {
                                ErrorInfo(
                                    message = result.error.message ?: "",
                                    onRetry = { retryAction(model) },
                                    onDismiss = { dismissAction(model) }
                                )
                            },
                            isLoading = false
                        )
                    }
                }
                is NetworkResult.NetworkSuccess -> {
                    val addresses = result.data
                    model.state.update {
                        model.state.value.copy(
                            addresses = addresses.map { address -> model.viewState.toAddressItem(address) },

                            authException = null,
                            error = null,
                            isLoading = false
                        )
                    }
                }
            }
        }
    }

    /**
     * Receives the device position requested by getCurrentUserLocation. A point moves the map and
     * starts a reverse geocode, and a failure is split into an authentication prompt or a generic
     * error.
     */
    private class CurrentLocationCollector(private val model: HomeLocationViewModel):
        FlowCollector<NetworkResult<Location?>> {

        override suspend fun emit(value: NetworkResult<Location?>) {
            handleResult(value)
        }

        private fun retryAuthentication(model: HomeLocationViewModel) {
            model.clearError()
        }

        private fun dismissAuthentication(model: HomeLocationViewModel) {
            // Reset state on dismiss
            model.clearError()
        }

        private fun retryError(model: HomeLocationViewModel) {
            model.clearError()
        }

        private fun dismissError(model: HomeLocationViewModel) {
            // Reset state on dismiss
            model.clearError()
        }

        private suspend fun handleResult(result : NetworkResult<Location?>) {
    // map domain error to ErrorInfo for common UI
                    when (result) {
                        is NetworkResult.NetworkError -> {
                            // exception always keeps the raw error. The auth check then sets
                            // exactly one of the other two fields. For an AuthenticationException,
                            // authException is set and error is null. For any other error, error
                            // gets an ErrorInfo and authException is null.
                            model.state.update {
                                model.state.value.copy(
                                    exception = result.error,
                                    authException = if (result.error is AuthenticationException) {
                                        // The exception is rebuilt with the same message so that
                                        // its retry and dismiss callbacks point at this view
                                        // model.
                                        AuthenticationException(
                                            result.error.message,
                                            { retryAuthentication(model) },
                                            { dismissAuthentication(model) }
                                        )
                                    } else {
                                        null
                                    },
                                    error = if (result.error is AuthenticationException) {
                                        null
                                    } else {
                                        ErrorInfo(
                                            message = result.error.message ?: "",
                                            onRetry = { retryError(model) },
                                            onDismiss = { dismissError(model) }
                                        )
                                    },
                                    isLoading = false
                                )
                            }
                        }
                        is NetworkResult.NetworkSuccess -> {
                    // A success always carries a point.
                    val location = result.data ?: return
                    // Centers the map and marker on the point at zoom 14 and clears all error
                    // fields. The reverse geocode that follows passes shouldNavigate false, so no
                    // save is requested from this path.
                    model.state.update {
                        model.state.value.copy(
                            location = location,
                            mapState = MapState(
                                mapPosition = location,
                                mapZoomLevel = 14f,
                                markerPosition = location,
                            ),
                            exception = null,
                            authException = null,
                            error = null,
                            isLoading = false,
                        )
                    }
                     // reverse geocode after updating location
                    model.reverseGeocodeAddress(location.latitude, location.longitude, false)
                }
            }
        }
    }

    /**
     * lat and lng are the coordinates given when the geocode was requested. Both branches store
     * them as location, so the stored point matches the one that was geocoded even if the reply
     * has none.
     */
    private class ReverseGeocodeCollector(
        private val model: HomeLocationViewModel,
        private val shouldNavigate: Boolean,
        private val lat: Double,
        private val lng: Double
    ) : FlowCollector<NetworkResult<GeocodedAddress>> {
        override suspend fun emit(value: NetworkResult<GeocodedAddress>) {
            handleResult(value)
        }

        private suspend fun handleResult(result: NetworkResult<GeocodedAddress>) {
            when (result) {
                is NetworkResult.NetworkError -> {
                    // Even when geocoding fails, confirm is enabled with placeholder values: name
                    // "-" and city "Riyadh", with the other address fields null. A point can still
                    // be confirmed without an address.
                    model.state.update {
                        model.state.value.copy(
                            location = Location(lat, lng),
                            name = "-",
                            street = null,
                            details = null,
                            zipCode = null,
                            province = null,
                            city = "Riyadh",
                            country = null,
                            fullAddressText = null,
                            confirmButtonEnabled = true,
                            selectAddressFirstError = false,
                            authException = null,
                            error = null,
                            isLoading = false
                        )
                    }
                }
                is NetworkResult.NetworkSuccess -> {
                    val addr = result.data
                    model.state.update {
                        // Each field falls back in order. With street null and formattedAddress
                        // "12 Main Rd", the name becomes "12 Main Rd" and street becomes "". City
                        // uses city, then state, then "Riyadh". Other missing fields become ""
                        // rather than null.
                        val displayName = addr.street ?: addr.formattedAddress ?: "-"
                        model.state.value.copy(
                            location = Location(lat, lng),
                            name = displayName,
                            street = addr.street ?: "",
                            details = addr.building ?: "",
                            zipCode = addr.postalCode ?: "",
                            province = addr.area ?: "",
                            city = addr.city ?: addr.state ?: "Riyadh",
                            country = addr.country ?: "",
                            fullAddressText = addr.formattedAddress ?: "",
                            confirmButtonEnabled = true,
                            selectAddressFirstError = false,
                            authException = null,
                            error = null,
                            isLoading = false
                        )
                    }
                }
            }

            // Runs after either branch, so with shouldNavigate true the save is requested even
            // when geocoding failed. Only moveToLocation with isToConfirm true passes true here.
            if (shouldNavigate) {
                model.handleEvent(LocationEvent.RequestLocationPermission)
            }
        }
    }

    /**
     * Collects the result of locate, which runs after a successful save. It reads nothing from the
     * result. Every emission, success or error, re-enables confirm, clears the errors and loading,
     * and sets navigateBack.
     */
    private class SaveLocationStatusCollector(
        private val model: HomeLocationViewModel
    ) : FlowCollector<NetworkResult<Country>> {
        override suspend fun emit(value: NetworkResult<Country>) {
            handleResult(value)
        }

        private suspend fun handleResult(result: NetworkResult<Country>) {
            // clear loading and error flags, keep values and request navigation back
            model.state.update {
                model.state.value.copy(
                    confirmButtonEnabled = true,
                    selectAddressFirstError = false,
                    navigateBack = true,
                    authException = null,
                    error = null,
                    isLoading = false
                )
            }
        }
    }

    /**
     * Result of saveLocation. Only a success goes on to locate the saved point's country.
     */
    private class SaveLocationCollector(private val model: HomeLocationViewModel):
        FlowCollector<NetworkResult<Unit>> {
        override suspend fun emit(value: NetworkResult<Unit>) {
            handleResult(value)
        }

        /**
         * Both callbacks only clear the error fields; neither repeats the save.
         */
        private fun retryAction(model: HomeLocationViewModel) {
            model.clearError()
        }

        private fun dismissAction(model: HomeLocationViewModel) {
            model.clearError()
        }

        private suspend fun handleResult(result: NetworkResult<Unit>) {
            // On success the coordinates passed to locate are read from the state at that moment,
            // not from the saved object. saveLocation only starts a save while location is
            // non-null.
            when (result) {
                is NetworkResult.NetworkError -> {
                    // A failed save re-enables confirm and stops loading. An
                    // AuthenticationException shows no dialog, because both error and
                    // authException stay null.
                    model.state.update {
                        model.state.value.copy(
                            confirmButtonEnabled = true,
                            selectAddressFirstError = false,
                            authException = null,
                            error = if (result.error is AuthenticationException) {
                                null
                            } else {
                                ErrorInfo(
                                    message = result.error.message ?: "",
                                    onRetry = { retryAction(model) },
                                    onDismiss = { dismissAction(model) }
                                )
                            },
                            isLoading = false
                        )
                    }
                }
                is NetworkResult.NetworkSuccess -> {
                    // send the saved coordinates and collect the result
                    val flow = model.locationRepository.locate(model.state.value.location!!.latitude, model.state.value.location!!.longitude)
                    // collect the returned flow - we don't need to handle success further here
                    flow.collect(SaveLocationStatusCollector(model))
                }
            }
        }
    }

    /**
     * Public entry point for UI events. Each branch calls one private step, and the collectors
     * also call back in here to chain steps.
     */
    fun handleEvent(event: LocationEvent) {
        when (event) {
            is LocationEvent.DismissDialog -> getAddressList()

            is LocationEvent.ConfirmLocation -> checkSavedLocation()

            is LocationEvent.SetLocation -> {
                // Moves to the point and reverse geocodes it without saving.
                moveToLocation(event.latitude, event.longitude, false)
            }

            is LocationEvent.SetAndConfirmLocation -> {
                // Same move, but it also requests a save, both at once and again after the geocode
                // result.
                moveToLocation(event.latitude, event.longitude, true)
            }

            is LocationEvent.SetAddress -> {
                updateLocationDisplay(event.uiHomeAddressItem)
            }

            is LocationEvent.ClearLocation -> {
                // Despite its name, this event fetches the device's current location.
                // SavedLocationCollector also sends it when no saved location is available.
                getCurrentUserLocation()
            }

            is LocationEvent.ResetLocation -> {
                // Only clears error flags; the location and address fields are left unchanged.
                clearError()
            }

            is LocationEvent.RequestLocationPermission -> {
                // This event starts the save flow, not a permission request.
                saveLocation()
            }

        }
    }

    /**
     * Sets isLoading before launching, so the UI shows loading at once. ReverseGeocodeCollector
     * clears it in both branches and carries shouldNavigate through to decide whether a save
     * follows.
     */
    private fun reverseGeocodeAddress(lat: Double, lng: Double, shouldNavigate: Boolean) {
        // set loading true
        state.update {
            state.value.copy(isLoading = true)
        }
        // do reverse geocoding in background
        viewModelScope.launch {
            // call location repository to reverse geocode
            val flow = locationRepository.geocodeAddress(lat, lng)
            flow.collect(ReverseGeocodeCollector(this@HomeLocationViewModel, shouldNavigate, lat, lng))
        }
    }

     /**
      * Stores the point at once and wipes all address fields so stale text from a previous point
      * is not shown. Confirm stays disabled until the geocode result re-enables it. Only
      * markerPosition is given to MapState, so its other fields take their defaults.
      */
     private fun moveToLocation(latitude: Double, longitude: Double, isToConfirm: Boolean) {
        // Update location immediately
        state.update {
            state.value.copy(
                location = Location(latitude, longitude),
                name = null,  // Clear previous data
                street = null,
                details = null,
                zipCode = null,
                province = null,
                city = null,
                country = null,
                fullAddressText = null,
                mapState = MapState(
                     markerPosition = Location(latitude, longitude),
                ),
                confirmButtonEnabled = false,
                selectAddressFirstError = false
            )
        }

        // This runs before geocoding, so the save at this point sees the cleared fields.
        // saveLocation then stores "" for each of them and "Riyadh" for the city. A second save
        // follows once the geocode result arrives.
        if (isToConfirm) handleEvent(LocationEvent.RequestLocationPermission)

        // Trigger reverse geocoding for city/address details
        reverseGeocodeAddress(latitude, longitude, isToConfirm)
    }

    /**
     * Applies an address chosen from the list directly, with no network call. It centers the map
     * at zoom 14 and enables confirm. Errors and loading are left as they are.
     */
    private fun updateLocationDisplay(uiHomeAddressItem: UiHomeAddressItem) {
        // Update UI with selected address details
        state.update {
            state.value.copy(
                location= uiHomeAddressItem.location,
                name= uiHomeAddressItem.name,
                street= uiHomeAddressItem.street,
                details= uiHomeAddressItem.details,
                zipCode= uiHomeAddressItem.zipCode,
                province= uiHomeAddressItem.province,
                city= uiHomeAddressItem.city,
                country= uiHomeAddressItem.country,
                fullAddressText= uiHomeAddressItem.fullAddressText,
                mapState = MapState(
                    mapPosition = uiHomeAddressItem.location,
                    mapZoomLevel = 14f,
                    markerPosition = uiHomeAddressItem.location

                ),
                confirmButtonEnabled = true,
                selectAddressFirstError = false
            )
        }
    }

    /**
     * Precondition: a location must be set. Without one, only selectAddressFirstError is raised
     * and nothing is sent. Null address fields are saved as "", except city, which defaults to
     * "Riyadh". This step does not set isLoading.
     */
    private fun saveLocation() {
        // Validate and save
        if (hasSavedLocation()) {
            viewModelScope.launch {
                // call repository to save; the repository will return a flow of status
                val flow = locationRepository.setSavedLocation(
                    SavedLocation(location = state.value.location!!, name = state.value.name ?: "", street = state.value.street ?: "", details = state.value.details ?: "", zipCode = state.value.zipCode ?: "", province = state.value.province ?: "", city = state.value.city ?: "Riyadh", country = state.value.country ?: "", fullAddressText = state.value.fullAddressText ?: "")
                )
                // SaveLocationCollector either shows an error or goes on to locate and then
                // navigate back.
                flow.collect(SaveLocationCollector(this@HomeLocationViewModel))
            }
        } else {
            state.update {
                state.value.copy(selectAddressFirstError = true)
            }
        }
    }

    private fun getCurrentUserLocation() {
        // Logic for getting current user location from location repository
        state.update {
            state.value.copy(isLoading = true)
        }
        // Only this fetch runs on Dispatchers.IO; the other launches use viewModelScope's default
        // dispatcher. Either way, the collector writes to the same state flow.
        viewModelScope.launch(Dispatchers.IO) {
            val flow = locationRepository.getCurrentLocation()
            flow.collect(CurrentLocationCollector(this@HomeLocationViewModel))
        }
    }

    private fun getAddressList() {
        // Logic for getting address list from address repository
        state.update {
            state.value.copy(isLoading = true)
        }
        viewModelScope.launch {

            // The reply reaches the UI as addresses, or as an error dialog unless the failure is
            // an AuthenticationException.
            val flow = addressRepository.getAddressList()
            flow.collect(AddressListCollector(this@HomeLocationViewModel))
        }
    }

    /**
     * Starts the chain that fills the form from the saved location, or from the device position if
     * none is available.
     */
    private fun checkSavedLocation() {
        // Logic for checking saved location from location repository
        state.update {
            state.value.copy(isLoading = true)
        }
        viewModelScope.launch {

            // SavedLocationCollector falls back to the current location on error or on a null
            // result.
            val flow = locationRepository.getSavedLocation()
            flow.collect(SavedLocationCollector(this@HomeLocationViewModel))
        }
        
        // Track navigation event to select location
        AnalyticsManager.trackEvent("Select Location Clicked")
    }

    /**
     * True once any point is set, whether it came from the map, the list, a saved location or the
     * device. Nothing is checked about whether it has been saved.
     */
    private fun hasSavedLocation(): Boolean {
        // Return true if a location has been selected
        return state.value.location != null
    }

    /**
     * Resets the four error-related fields. isLoading, navigateBack and the address data are left
     * unchanged.
     */
    private fun clearError() {
        // Clear error and reset UI state
        state.update {
            state.value.copy(
                selectAddressFirstError = false,
                exception = null,
                authException = null,
                error = null
            )
        }
    }
}
