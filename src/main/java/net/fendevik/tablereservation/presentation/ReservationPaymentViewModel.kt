/*
 * Holds the reservation-payment screen state in one state flow and changes it only through
 * onEvent, which maps each action to a repository request or a local update. Each request first
 * sets its own loading flag and clears error, then launches a coroutine whose catch and collect
 * branches each write the final state. Both requests share the single error field, so the one that
 * finishes last decides what error shows.
 */
package net.fendevik.tablereservation.presentation

import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.tablereservation.data.remote.model.ErrorUtils
import net.fendevik.tablereservation.data.remote.model.requests.ReserveRequestModel
import net.fendevik.tablereservation.data.repository.TableReservationRepositoryImpl
import net.fendevik.tablereservation.domain.repository.TableReservationRepository

internal class ReservationPaymentViewModel : BaseViewModel() {
    private val repository: TableReservationRepository = TableReservationRepositoryImpl
    /**
     * Kept private so every write goes through this class; other code only reads it through state.
     */
    private val mutableState = MutableStateFlow(ReservationPaymentViewState())
    val state = mutableState.asForwardingFlow()

    private fun getSpecialOccasions() {
        // Written before launch so the loading flag shows at once and any error left by an earlier
        // request is cleared.
        mutableState.update {
            it.copy(isLoading = true, error = null)
        }
        viewModelScope.launch {
            // Stores the getRestaurants result as specialOccasions. catch only handles failures
            // from the upstream flow, not exceptions thrown inside the collect block below.
            repository.getRestaurants().catch { throwable ->
                mutableState.update {
                    // On failure the list is emptied so old entries are not shown next to the
                    // error.
                    it.copy(
                        isLoading = false,
                        error = ErrorUtils.extractErrorMessage(throwable),
                        specialOccasions = listOf()
                    )
                }
            }.collect { result ->
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        error = null,
                        specialOccasions = result
                    )
                }
            }
        }
    }

    private fun reserve(body: ReserveRequestModel) {
        mutableState.update {
            // Uses reserveLoading, not isLoading, so a reservation and a list fetch can be in
            // progress at the same time and be shown separately.
            it.copy(reserveLoading = true, error = null)
        }
        viewModelScope.launch {
            repository.updateReservation(body).catch { throwable ->
                mutableState.update {
                    // confirmReservation is reset to null on failure so no earlier confirmation
                    // stays next to the error.
                    it.copy(
                        reserveLoading = false,
                        error = ErrorUtils.extractErrorMessage(throwable),
                        confirmReservation = null
                    )
                }
            }.collect { result ->
                mutableState.update {
                    it.copy(
                        reserveLoading = false,
                        error = null,
                        confirmReservation = result
                    )
                }
            }
        }
    }

    /**
     * DismissDialog reloads the list and Reserve sends its body. ConfirmDialog only clears error
     * and leaves the loading flags and data as they are.
     */
    fun onEvent(event: ReservationAction) {
        when (event) {
            is ReservationAction.DismissDialog -> getSpecialOccasions()
            is ReservationAction.Reserve -> reserve(event.body)
            is ReservationAction.ConfirmDialog -> {
                mutableState.update {
                    it.copy(
                        error = null
                    )
                }
            }
        }
    }
}
