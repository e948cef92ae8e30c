/*
 * Drives the home reservation screen by keeping one HomeReservationViewState in a
 * MutableStateFlow, exposed to the UI as stateHolder and changed only through onEvent. Most
 * loaders first set isLoading and clear error fields, then collect a repository flow and write
 * either the result or an extracted error message back into the state. Keyword, location and
 * advanced filter events update the shared request before venues are reloaded. A location event
 * runs start, which waits for TRAuth.initAuth and then loads venues, areas and reservations.
 * venuesJob lets a newer loadVenueList call cancel the fetch it replaces.
 */
package net.fendevik.tablereservation.presentation

import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.tablereservation.data.remote.model.AreaRequest
import net.fendevik.tablereservation.data.remote.model.ErrorUtils
import net.fendevik.tablereservation.data.remote.model.GetVenuesList
import net.fendevik.tablereservation.data.repository.TRAuth
import net.fendevik.tablereservation.data.repository.TableReservationRepositoryImpl
import net.fendevik.tablereservation.domain.repository.TableReservationRepository

/**
 * ViewModel for the Home Reservation screen.
 */
class HomeReservationViewModel : BaseViewModel() {
    // ==================== Repository Reference ====================
    
    private val repository: TableReservationRepository = TableReservationRepositoryImpl

    // ==================== State Holders ====================
    // Mutable state flow for UI state
    private val uiState = MutableStateFlow(HomeReservationViewState())

    // Exposed state holder to UI layer
    val stateHolder = uiState.asForwardingFlow()
    /**
     * Filters build up across events because each event copies only its own fields. For example,
     * FilterByLocation followed by FilterByKeyword(" pizza ") leaves the coordinates in place and
     * adds keyword "pizza".
     */
    private var request = GetVenuesList()

    // Current venue list fetch; a newer one replaces it.
    private var venuesJob: Job? = null
    /**
     * Cancel a reservation by updating its status.
     */
    private fun cancelReservation(reservationID: String) {
        // The reset happens before the launch, so the UI shows loading and no stale cancellation
        // result while the request runs.
        uiState.update {
            it.copy(
                venuesError = null,
                reservationError = null,
                isReservationCancelled = false,
                cancellationMessage = null,
                error = null,
                isLoading = true
            )
        }

        viewModelScope.launch {
            // Collects the getRestaurantBySlug flow for the reservation ID. On success,
            // response.success and response.message fill the cancellation fields. On an upstream
            // exception, isReservationCancelled stays false and the message goes into error.
            // ClearAll later clears only cancellationMessage.
            repository.getRestaurantBySlug(reservationID)
                .catch { exception ->
                    uiState.update { state ->
                        state.copy(
                            isReservationCancelled = false,
                            cancellationMessage = null,
                            isLoading = false,
                            error = ErrorUtils.extractErrorMessage(exception)
                        )
                    }
                }
                .collect { response ->
                    uiState.update { state ->
                        state.copy(
                            isReservationCancelled = response.success,
                            cancellationMessage = response.message,
                            isLoading = false
                        )
                    }
                }
        }
    }
    /**
     * Get areas.
     */
    private suspend fun getAreas(latitude: Double, longitude: Double, cityId: Int? = null) {
        // This local request shadows the field, so area lookups never change the venue filters.
        // The page is fixed at 1, and cityId is null unless a caller passes it.
        val request =
            AreaRequest(
                latitude = latitude,
                longitude = longitude,
                cityId = cityId,
                pageNumber = 1
            )
        // Launched directly in viewModelScope, so getAreas returns as soon as the fetch starts. A
        // join on a coroutine that calls getAreas therefore waits only for the launch, not for the
        // areas.
        viewModelScope.launch {
            // A failure only empties areas and sets no error field, so the screen gets no message
            // for it.
            repository.createReservation(request)
                .catch { exception ->
                    uiState.update { state ->
                        state.copy(
                            areas = emptyList(),
                        )
                    }
                }
                .collect { area ->
                    uiState.update { state ->
                        state.copy(
                            areas = area
                        )
                    }
                }
        }
    }
    /**
     * Get reservations.
     */
    private suspend fun getMyReservations() {
        // isLoading is shared with the venue and cancellation loaders, so whichever one completes
        // first sets it false.
        uiState.update {
            it.copy(
                venuesError = null,
                reservationError = null,
                isReservationCancelled = false,
                error = null,
                isLoading = true
            )
        }

        viewModelScope.launch {
            // On failure, reservations are emptied and isEmptyReservations is forced true. On
            // success, it is true only for an empty list: 0 reservations gives true and 3 gives
            // false.
            repository.getReservations()
                .catch { exception ->
                    uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            reservations = emptyList(),
                            reservationError = ErrorUtils.extractErrorMessage(exception),
                            isEmptyReservations = true,
                        )
                    }
                }
                .collect { reservations ->
                    uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            reservations = reservations,
                            reservationError = null,
                            isEmptyReservations = reservations.isEmpty()
                        )
                    }
                }
        }
    }
    /**
     * Load Venues list.
     */
    private suspend fun loadVenueList(request: GetVenuesList) {
        // Cancelling the previous job stops its collection, so results for an older filter cannot
        // overwrite results for a newer one.
        venuesJob?.cancel()
        // This is also a new coroutine in viewModelScope, so a caller's join returns once it is
        // launched, not once venues arrive.
        venuesJob = viewModelScope.launch {
            uiState.update {
                it.copy(
                    venuesError = null,
                    reservationError = null,
                    isReservationCancelled = false,
                    error = null,
                    isLoading = true
                )
            }
            // On an exception, restaurants is emptied, isEmpty is set true and venuesError holds
            // the message. On success, isEmpty mirrors whether the list is empty.
            repository.searchAvailableTables(request)
                .catch { exception ->
                    uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            restaurants = emptyList(),
                            venuesError = ErrorUtils.extractErrorMessage(exception),
                            isEmpty = true,
                        )
                    }
                }
                .collect { venues ->
                    uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            restaurants = venues,
                            venuesError = null,
                            isEmpty = venues.isEmpty()
                        )
                    }
                }
        }
    }
    /**
     * Search Venues.
     */
    private fun searchVenue(request: GetVenuesList) {
        // Waits 300 ms before showing loading and fetching. This job is not stored in venuesJob,
        // so later searches or loadVenueList calls do not cancel it. Unlike loadVenueList, it
        // leaves isReservationCancelled unchanged.
        viewModelScope.launch {
            delay(300)
            uiState.update {
                it.copy(
                    venuesError = null,
                    reservationError = null,
                    error = null,
                    isLoading = true
                )
            }
            repository.searchAvailableTables(request)
                .catch { exception ->
                    uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            restaurants = emptyList(),
                            venuesError = ErrorUtils.extractErrorMessage(exception),
                            isEmpty = true,
                        )
                    }
                }
                .collect { venues ->
                    uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            restaurants = venues,
                            venuesError = null,
                            isEmpty = venues.isEmpty()
                        )
                    }
                }
        }
    }
    /**
     * Initialize authentication and start the flow with the given coordinates.
     */
    private fun start(latitude: Double, longitude: Double) {
        // The outer coroutine runs the steps in order, joining each child before the next one
        // starts.
        viewModelScope.launch {
            // Launch auth initialization and wait for it to complete
            viewModelScope.launch {
                // Authentication must finish before the request is updated and any repository call
                // is made.
                TRAuth.initAuth()
            }.join()
            
            // Update request and load venue list
            request = request.copy(
                latitude = latitude,
                longitude = longitude
            )
            // Each loader launches its fetch separately in viewModelScope. After authentication,
            // the joins therefore only order when the venue, area and reservation fetches start,
            // and the fetches then run concurrently.
            viewModelScope.launch {
                loadVenueList(request)
            }.join()
            
            // Load areas and reservations
            viewModelScope.launch {
                getAreas(latitude, longitude)
            }.join()
            viewModelScope.launch {
                getMyReservations()
            }.join()
        }
    }

    /**
     * Handle all filter events from the UI
     */
    fun onEvent(event: FilterEvent) {
        when (event) {
            is FilterEvent.FilterByKeyword -> {
                // Trimming means " sushi " is searched as "sushi". The coordinates and advanced
                // filters already in request are kept.
                request = request.copy(
                    keyword = event.keyword.trim(),
                )
                viewModelScope.launch {
                    loadVenueList(request)
                }
            }
            is FilterEvent.FilterByLocation -> start(event.latitude, event.longitude)
            is FilterEvent.ClearFilters -> {
                // Only reloads reservations. The request and its filters stay as they are.
                viewModelScope.launch {
                    getMyReservations()
                }
            }
            is FilterEvent.ClearAll -> {
                // Clears the cancellation message, for example after the UI has shown it, and
                // leaves every other state field untouched.
                uiState.update { it.copy(cancellationMessage = null) }
            }
            is FilterEvent.CancelReservation -> cancelReservation(event.reservationId)
            is FilterEvent.FilterByAdvanced -> {
                // Replaces cityId, cuisineIds and zoneTypeIds together while keeping the keyword
                // and coordinates.
                request = request.copy(
                    cityId = event.cityId,
                    cuisineIds = event.cuisines,
                    zoneTypeIds = event.zones
                );
                viewModelScope.launch {
                    loadVenueList(request)
                }
            }
        }
    }
}
