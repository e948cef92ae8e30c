/*
 * Loads one venue's details by id and keeps them, with loading and error flags, in a single state
 * flow exposed through state. Callers start a load only through onEvent, which routes GetById to
 * getById.
 */
package net.fendevik.tablereservation.presentation

import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.tablereservation.data.remote.model.ErrorUtils
import net.fendevik.tablereservation.data.repository.TableReservationRepositoryImpl
import net.fendevik.tablereservation.domain.repository.TableReservationRepository

internal class RestaurantDetailsViewModel : BaseViewModel() {
    private val repository: TableReservationRepository = TableReservationRepositoryImpl
    private val mutableState =
        MutableStateFlow<RestaurantDetailsViewState>(RestaurantDetailsViewState())
    val state = mutableState.asForwardingFlow()

    private fun getById(id: Int) {
        mutableState.update {
            // Loading is set and the old error cleared before the request starts. The previous
            // venue stays until the request finishes.
            it.copy(isLoading = true, error = null)
        }
        // Each GetById launches a new coroutine without cancelling an earlier one, so with two ids
        // in flight the last to finish wins.
        viewModelScope.launch {
            repository.getReservationDetails(id).catch { throwable ->
                mutableState.update {
                    // venue is cleared on failure so the screen shows the error rather than stale
                    // details.
                    it.copy(
                        isLoading = false,
                        error = ErrorUtils.extractErrorMessage(throwable),
                        venue = null
                    )
                }
            }.collect { result ->
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        error = null,
                        venue = result
                    )
                }
            }
        }
    }

    fun onEvent(event: ReservationLookupAction) {
        when (event) {
            is ReservationLookupAction.GetById -> getById(event.id)
        }
    }

}
