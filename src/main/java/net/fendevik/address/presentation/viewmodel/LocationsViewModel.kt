/*
 * Holds the saved-address list, the session flag, the chosen location and deletion events for a
 * locations screen, exposed as Compose state and flows. loadLocations fills the list from the
 * saved-addresses use case; addAddress, deleteAddress and clearAddresses change it afterwards. The
 * proximity checks and onLocationSelected read that list, so they only find matches once it has
 * loaded. Each list update replaces the whole LocationsState, so loading and error flags drop back
 * to their defaults.
 */
package net.fendevik.address.presentation.viewmodel

import android.location.Location
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.fendevik.address.data.remote.model.response.Address
import net.fendevik.address.domin.usecase.DeleteAddressUseCase
import net.fendevik.address.domin.usecase.GetSavedAddressesUseCase
import net.fendevik.address.domin.usecase.SelectedAddressUseCase
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.address.presentation.state.DeleteAddressState
import net.fendevik.address.presentation.state.LocationsState
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.googlemaps.domain.usecases.ReverseGeocoder
import net.fendevik.huaweimaps.data.BaseLatLng

class LocationsViewModel(
    private val mGetSavedAddressesUseCase: GetSavedAddressesUseCase,
    private val session: SessionV2,
    private val mDeleteAddressUseCase: DeleteAddressUseCase,
    private val saveSelectedAddressUseCase: SelectedAddressUseCase,
    private val getAddressFromGeocoderUseCase: ReverseGeocoder,
    private val defaultDispatchers: DefaultDispatchers,
) : ViewModel() {

    private val mutableUiState = mutableStateOf(LocationsState())
    val uiState: State<LocationsState> = mutableUiState

    /**
     * Read once at construction; it goes stale until refreshSessionState is called.
     */
    private val mutableSessionState = mutableStateOf(session.hasUser())
    val sessionState: State<Boolean> = mutableSessionState

    /**
     * No replay or buffer, so an event emitted while nothing collects is dropped rather than
     * queued.
     */
    private val uiEvents = MutableSharedFlow<DeleteAddressState>()
    val sharedUiEvents: SharedFlow<DeleteAddressState> = uiEvents

    /**
     * Starts as null until onLocationSelected emits; a StateFlow skips a value equal to the
     * current one, so selecting the same spot twice notifies collectors once.
     */
    private val addressStateFlow = MutableStateFlow<AddressState?>(null)
    val addressStateFlowReadOnly: StateFlow<AddressState?> = addressStateFlow

    private fun distanceMeters(
        lat1: Double,
        lon1: Double,
        lat2: Double,
        lon2: Double,
    ): Float {
        val loc1 = Location("").apply {
            latitude = lat1
            longitude = lon1
        }
        val loc2 = Location("").apply {
            latitude = lat2
            longitude = lon2
        }
        // distanceTo returns meters; for example, two points 0.0001 degrees of latitude apart are
        // about 11 m apart, so the 10 m checks below treat them as different places.
        return loc1.distanceTo(loc2)
    }


    fun addAddress(address: Address) {
        val currentList = mutableUiState.value.addresses.toMutableList()
        currentList.add(address)
        // Builds a fresh LocationsState, so any isLoading or errorMessage set earlier is cleared.
        mutableUiState.value = LocationsState(addresses = currentList)
    }

    // A saved address within 10 meters counts as the same location.
    fun hasAddressNear(
        selectedAddress: BaseLatLng?,
    ): Boolean {
        if (selectedAddress == null) return false
        // Every saved address must carry latitude and longitude here; a null one throws.
        return uiState.value.addresses.any {
            distanceMeters(
                it.latitude!!.toDouble(),
                it.longitude!!.toDouble(),
                selectedAddress.latitude,
                selectedAddress.longitude
            ) <= 10f
        }
    }

    fun clearAddresses() {
        mutableUiState.value = LocationsState(addresses = emptyList())
    }

    fun deleteAddress(address: Address) {
        viewModelScope.launch(defaultDispatchers.io) {
            // Empty is reported as loading, Success and Failure as final results.
            mDeleteAddressUseCase(address.addressId!!).collect {
                when (it) {
                    is Outcome.Empty -> {
                        uiEvents.emit(DeleteAddressState(isLoading = true))
                    }

                    is Outcome.Success -> {
                        // The success event is emitted for every Success, but the address leaves
                        // the list only when the payload equals "S".
                        uiEvents.emit(DeleteAddressState(success = true))
                        if (it.data == "S") {
                            val newList =
                                mutableUiState.value.addresses.filter { it != address }
                            mutableUiState.value = LocationsState(addresses = newList)
                        }
                    }

                    is Outcome.Failure -> {
                        uiEvents.emit(
                            DeleteAddressState(success = false, error = it.error.message)
                        )
                    }
                }
            }
        }
    }

    fun deleteSelectedAddress() {
        viewModelScope.launch(defaultDispatchers.io) {
            saveSelectedAddressUseCase.deleteSelectedAddressState()
        }
    }

    /**
     * Returns the first saved address within 10 m, in list order; with 0.00005 degrees of latitude
     * (about 5.6 m) separating the points, that address is returned.
     */
    fun findAddressNear(
        selectedLatitude: Double,
        selectedLongitude: Double,
    ): Address? {
        return uiState.value.addresses.firstOrNull {
            distanceMeters(
                it.latitude!!.toDouble(),
                it.longitude!!.toDouble(),
                selectedLatitude,
                selectedLongitude
            ) <= 10f
        }
    }

    fun onLocationSelected(latLng: BaseLatLng) {
        val address =
            findAddressNear(latLng.latitude, latLng.longitude)
        if (address != null) {
            // A saved match keeps its stored name and id, so hasTitle is set to true.
            val addressState = AddressState(
                latLng = latLng,
                fullAddressDetails = address.address.orEmpty(),
                cityName = address.city.orEmpty(),
                title = address.name.orEmpty(),
                hasTitle = true,
                addressId = address.addressId.orEmpty()
            )
            // tryEmit on a MutableStateFlow cannot fail, so the boolean result is not needed.
            addressStateFlow.tryEmit(addressState)
        } else {

            // Runs on the caller's thread, since this function does not suspend or switch
            // dispatchers.
            val selectedAddress =
                getAddressFromGeocoderUseCase.reverseGeocode(latLng.latitude, latLng.longitude)
            addressStateFlow.tryEmit(selectedAddress)
        }
    }

    suspend fun loadLocations() {
        // join makes the caller suspend until the address flow completes, so it returns only after
        // the last outcome is applied.
        viewModelScope.launch(defaultDispatchers.io) {
            mGetSavedAddressesUseCase().collect { outcome ->
                when (outcome) {
                    is Outcome.Empty -> {
                        // Each outcome replaces the whole state, so loading, data and error never
                        // appear together.
                        mutableUiState.value = LocationsState(isLoading = true)
                    }

                    is Outcome.Success -> {
                        mutableUiState.value = LocationsState(
                            addresses = outcome.data
                        )
                    }

                    is Outcome.Failure -> {
                        mutableUiState.value = LocationsState(
                            errorMessage = outcome.error.message
                        )
                    }
                }
            }
        }.join()
    }

    fun hasLongitude(longitude: Double): Boolean {
        // Compares longitude alone with exact double equality, so a value differing in the last
        // digit does not match.
        return uiState.value.addresses
            .any { it.longitude!!.toDouble() == longitude }
    }

    fun refreshSessionState() {
        mutableSessionState.value = session.hasUser()
    }

    fun saveSelectedAddress(addressState: AddressState) {
        // Fire-and-forget on the IO dispatcher; the caller is not told when saving finishes.
        viewModelScope.launch(defaultDispatchers.io) {
            saveSelectedAddressUseCase.saveSelectedAddressState(addressState)
        }
    }
}
