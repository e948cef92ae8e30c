/*
 * Collects guest count, date and venue id from form events and, once all three are set, queries
 * the repository for restaurant availability. Each update goes through checkIfReady into
 * checkAvailability, which marks the state as loading, cancels any running query and starts a new
 * one. The three inputs persist between events, so changing one reuses the last values of the
 * others.
 */
package net.fendevik.tablereservation.presentation

import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.tablereservation.data.remote.model.ErrorUtils
import net.fendevik.tablereservation.data.remote.model.TableAvailabilityQuery
import net.fendevik.tablereservation.data.repository.TableReservationRepositoryImpl
import net.fendevik.tablereservation.domain.repository.TableReservationRepository

class CheckRestaurantAvailabilityViewModel: BaseViewModel() {
    /**
     * Null means the input has not been set yet; checkIfReady queries only when none of the three
     * is null.
     */
    private var guestCount: Int? = null
    private var date: String? = null
    private var venueId: Int? = null

    private val repository: TableReservationRepository = TableReservationRepositoryImpl

    /**
     * Holds the current query job so that a newer request can cancel it before it starts.
     */
    private var availabilityJob: Job? = null

    private val state = MutableStateFlow(RestaurantAvailabilityViewState())
    val uiState = state.asForwardingFlow()

    private fun checkAvailability(query: TableAvailabilityQuery) {
        // Only error and isLoading change here, so the previous slots stay until the new result or
        // failure replaces them.
        state.update {
            it.copy(
                error = null,
                isLoading = true
            )
        }

        // Cancelling first keeps a slower, earlier query from overwriting the state with results
        // for outdated inputs.
        availabilityJob?.cancel()
        availabilityJob = viewModelScope.launch {
            repository.searchRestaurants(query)
                .catch { t ->
                    state.update {
                        it.copy(
                            slots = emptyList(),
                            error = ErrorUtils.extractErrorMessage(t),
                            isEmpty = true,
                            isLoading = false
                        )
                    }
                }
                .collect { result ->
                    state.update {
                        it.copy(
                            slots = result,
                            error = null,
                            isEmpty = result.isEmpty(),
                            isLoading = false
                        )
                    }
                }
        }
    }

    // Queries availability only once all inputs have been set
    private fun checkIfReady() {
        if (guestCount == null) return
        if (date == null) return
        if (venueId == null) return

        // The checks above ensure each non-null assertion finds a value, e.g. count 4 and venue 12
        // give TableAvailabilityQuery(4, date, 12).
        checkAvailability(
            query = TableAvailabilityQuery(guestCount!!,date!!, venueId!!)
        )
    }

    /**
     * Once all three values are set, every later update sends a new query. Earlier requests are
     * cancelled.
     */
    fun onEvent(event: ReservationFormAction) {
        when(event) {
            is ReservationFormAction.UpdateGuestsCount -> {
                // If the date or venue is still missing, the count is only stored and checkIfReady
                // returns without querying.
                guestCount = event.count
                checkIfReady()
            }
            is ReservationFormAction.UpdateSelectedDate -> {
                date = event.date
                checkIfReady()
            }
            is ReservationFormAction.UpdateVenueId -> {
                venueId = event.id
                checkIfReady()
            }
        }
    }

}
