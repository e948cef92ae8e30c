/*
 * Shows the confirm button at the bottom of the payment screen and turns the user's choices into a
 * reserve request. On tap, the slot, the party size and the current note and plan values are
 * packed into a ReserveRequestModel and sent to the view model as a Reserve action. State comes
 * back through uiState, whose reserveLoading flag swaps the button for a loading indicator.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.fendevik.StringResourceIds
import net.fendevik.tablereservation.data.remote.model.requests.ReserveRequestModel
import net.fendevik.tablereservation.domain.model.TableType
import net.fendevik.tablereservation.presentation.ReservationAction
import net.fendevik.tablereservation.presentation.ReservationPaymentViewModel
import net.fendevik.tablereservation.presentation.ReservationPaymentViewState
import net.fendevik.tablereservation.ui.shared.loadingIndicator
import net.fendevik.tablereservation.ui.shared.primaryButton

internal class ConfirmPaymentButton(private val slot: RestaurantSlot,
                                    private val personsCount:Int,
                                    private val model : ReservationPaymentViewModel,
                                    private val uiState: State<ReservationPaymentViewState>,
                                    private val selectedNote: MutableState<String>,
                                    private val selectedPlan: MutableState<TableType?>) {

    /**
     * The parameters mirror the constructor properties, and the click handler passes those
     * properties in. The note and plan are therefore read from their MutableState at tap time, not
     * when the item was built, so a note edited after composition still reaches the request.
     */
    private fun submitPayment(slot: RestaurantSlot,personsCount: Int,model:ReservationPaymentViewModel,selectedNote: MutableState<String>,selectedPlan: MutableState<TableType?>) {
        // The request expects a space instead of the ISO "T" separator
        val sqlisTime = slot.slot.replace("T", " ")
        // specialOccasionId is null when no plan is selected. The slot holds the venue's id as
        // tableCapacity and the zone's as guestCount, while personsCount is the count the user chose.
        val request = ReserveRequestModel(
            venueId = slot.tableCapacity,
            desiredDateTime = sqlisTime,
            remarks = selectedNote.value,
            personsCount = personsCount,
            venueZoneId = slot.guestCount,
            specialOccasionId = selectedPlan.value?.id,
            isNextDay = slot.isSameDay
        )
        // The request is only dispatched here; this class never sets reserveLoading, it only reads
        // it from uiState.
        model.onEvent(ReservationAction.Reserve(request))
    }

    @Composable
    fun renderItem() {
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The button is not composed while loading, so it cannot be tapped again until
            // reserveLoading turns false.
            if (uiState.value.reserveLoading) {
                loadingIndicator()
            } else {
                // fillMaxWidth stretches the button across the column, less the 20dp horizontal
                // padding on each side.
                primaryButton(stringResource(StringResourceIds.confirmButtonText),
                    onClick = {
                        submitPayment(slot,personsCount,model,selectedNote,selectedPlan)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                )
            }
        }
    }
}
