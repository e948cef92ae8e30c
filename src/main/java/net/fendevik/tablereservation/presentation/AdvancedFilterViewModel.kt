/*
 * Loads three lookup lists for a filter screen and publishes them through one observable state. An
 * Empty event starts a coroutine that flags loading, waits for authentication, then runs three
 * repository flows one after another. Each emitted list goes into its own field of the state, and
 * any failure stores an extracted error message; both outcomes clear the loading flag.
 */
package net.fendevik.tablereservation.presentation

import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.tablereservation.data.remote.model.ErrorUtils
import net.fendevik.tablereservation.data.repository.TRAuth
import net.fendevik.tablereservation.data.repository.TableReservationRepositoryImpl
import net.fendevik.tablereservation.domain.repository.TableReservationRepository

internal class AdvancedFilterViewModel : BaseViewModel() {
    private val repository: TableReservationRepository = TableReservationRepositoryImpl
    private val mutableState = MutableStateFlow(FilterViewState())

    /**
     * Read-only view for observers; all writes go through mutableState.
     */
    val state = mutableState.asForwardingFlow()

    private fun loadLookups() {
        viewModelScope.launch {
            // Clearing error here keeps a message from an earlier load from showing during a new
            // one.
            mutableState.update { it.copy(isLoading = true, error = null) }
            // ensure user is authenticated before loading the lookups
            viewModelScope.launch { TRAuth.initAuth() }.join()

            // Each loader joins its own job, so the loads run in order; a failure caught in one
            // does not stop the next.
            loadZones()
            loadCuisines()
            loadCities()
        }
    }

    private suspend fun loadZones() {
        viewModelScope.launch {
            repository.getReservationTypes()
                .catch {
                    // catch records the message and ends this flow, so collect receives nothing
                    // further.
                    mutableState.update { old -> old.copy(error = ErrorUtils.extractErrorMessage(it), isLoading = false) }
                }.collect { list ->
                    mutableState.update { it.copy(zones = list, isLoading = false) }
                }
        }.join()
    }

    private suspend fun loadCuisines() {
        viewModelScope.launch {
            repository.getCurrentReservation()
                .catch {
                    mutableState.update { old -> old.copy(error = ErrorUtils.extractErrorMessage(it), isLoading = false) }
                }.collect { list ->
                    mutableState.update { it.copy(cuisines = list, isLoading = false) }
                }
        }.join()
    }

    private suspend fun loadCities() {
        viewModelScope.launch {
            repository.getCuisines()
                .catch {
                    mutableState.update { old -> old.copy(error = ErrorUtils.extractErrorMessage(it), isLoading = false) }
                }.collect { list ->
                    mutableState.update { it.copy(cities = list, isLoading = false) }
                }
        }.join()
    }

    /**
     * Only Empty is handled, and every Empty event starts another full load.
     */
    fun onEvent(event: PresentationState) {
        when (event) {
            is PresentationState.Empty -> loadLookups()
        }
    }
}
