/*
 * Marks the given reservation as selected, then suspends while the bottom sheet animates closed,
 * so it must be called from a coroutine.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import net.fendevik.tablereservation.domain.model.Reservation

/**
 * Selects reservation and hides the sheet.
 */
private suspend fun selectReservationAndHide(
    selectedReservation: MutableState<Reservation?>,
    reservation: Reservation,
    sheetState: ModalBottomSheetState
) {
    // The selection is stored before hiding, so it is already in place if hide() is cancelled
    // partway.
    setSelectedReservation(selectedReservation, reservation)
    sheetState.hide()
}
