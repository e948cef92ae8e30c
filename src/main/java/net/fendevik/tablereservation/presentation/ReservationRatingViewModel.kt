/*
 * Sends a rating through the repository and exposes the outcome as a read-only StateFlow. Each
 * submitRating call launches its own coroutine. State is written only when the flow emits or
 * fails, and no loading flag is set before the request.
 */
package net.fendevik.tablereservation.presentation

import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.tablereservation.data.remote.model.ErrorUtils
import net.fendevik.tablereservation.data.remote.model.submitRating.request.SubmitRatingRequestDto
import net.fendevik.tablereservation.data.repository.TableReservationRepositoryImpl
import net.fendevik.tablereservation.domain.repository.TableReservationRepository

internal class ReservationRatingViewModel : BaseViewModel() {
    private val repository: TableReservationRepository = TableReservationRepositoryImpl
    private val mutableState = MutableStateFlow(ReservationSubmitRatingState())
    val state: StateFlow<ReservationSubmitRatingState> = mutableState.asStateFlow()

    /**
     * Calls are neither cancelled nor merged, so with several requests in flight the last to
     * finish decides the state.
     */
    fun submitRating(request: SubmitRatingRequestDto) {
        viewModelScope.launch {
            repository.submitRating(request).catch { throwable ->
                mutableState.update {
                    // The arguments are positional, so their meaning follows the constructor order
                    // of ReservationSubmitRatingState. Reordering its parameters would silently
                    // change which fields these values fill. The error message goes in the second
                    // slot.
                    it.copy(false, ErrorUtils.extractErrorMessage(throwable), false, false)
                }
            }.collect { result ->
                mutableState.update {
                    // On success the first slot takes result.ok and null clears the error slot.
                    // The last two slots are reset to false, as in the failure branch.
                    it.copy(result.ok, null, false, false)
                }
            }
        }
    }
}
