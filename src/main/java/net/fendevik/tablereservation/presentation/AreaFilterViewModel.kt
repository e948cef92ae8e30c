/*
 * Loads venues for a map area into an observable view state. A GetVenuesByArea event starts a
 * coroutine that first waits for TRAuth.initAuth to finish, then marks the state as loading and
 * collects the repository's search results. Each emitted list replaces the venues and clears the
 * error. A failure in the flow empties the list and stores the extracted message.
 */
package net.fendevik.tablereservation.presentation

import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.tablereservation.data.remote.model.ErrorUtils
import net.fendevik.tablereservation.data.remote.model.GetVenuesList
import net.fendevik.tablereservation.data.repository.TRAuth
import net.fendevik.tablereservation.data.repository.TableReservationRepositoryImpl
import net.fendevik.tablereservation.domain.repository.TableReservationRepository

class AreaFilterViewModel: BaseViewModel() {
    private val repository: TableReservationRepository = TableReservationRepositoryImpl

    /**
     * Only getVenuesByArea writes this state, always through update, so each change is a copy of
     * the previous value.
     */
    private val state =  MutableStateFlow(VenuesByAreaViewState())
    val uiState = state.asForwardingFlow()

    fun onEvent(event: VenuesAction){
        when(event){
            is VenuesAction.GetVenuesByArea -> {
                viewModelScope.launch {
                    getVenuesByArea(event.latitude, event.longitude, event.areaId)
                }
            }
        }
    }

    private suspend fun getVenuesByArea(
        latitude: Double,
        longitude: Double,
        areaId: Int?,
    ) {
        val getVenuesList = GetVenuesList(latitude = latitude, longitude = longitude, areaId = areaId)
        // Authentication has to finish before the venues are requested
        viewModelScope.launch {
            TRAuth.initAuth()
        }.join()
        // Joining this launch keeps getVenuesByArea suspended until the search flow completes or
        // fails, so the coroutine started in onEvent ends only then.
        viewModelScope.launch {
            // Clearing venues and error first means the previous area's results are not shown
            // while the new search loads.
            state.update {
                it.copy(
                    venues = emptyList(),
                    error = null,
                    isEmpty = false,
                    isLoading = true
                )
            }
            repository.searchAvailableTables(getVenuesList)
                .catch { t ->
                    state.update {
                        // On failure isEmpty is true, so the UI sees no venues, and error carries
                        // the message.
                        it.copy(
                            venues =  emptyList(),
                            error = ErrorUtils.extractErrorMessage(t),
                            isEmpty = true,
                            isLoading = false
                        )
                    }
                }
                .collect { result ->
                    state.update {
                        // isEmpty follows the list: an empty result gives true, a list of three
                        // venues gives false.
                        it.copy(
                            venues = result,
                            error = null,
                            isEmpty = result.isEmpty(),
                            isLoading = false
                        )
                    }
                }
        }.join()
    }

}
