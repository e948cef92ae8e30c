/*
 * Renders one full-width primary button as a lazy-list item, with its label taken from a string
 * resource. Clicking it launches a coroutine that marks the caller's sheet flag visible, stores
 * the reservation's payment URL as pending text, and then waits for the bottom sheet to open.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.StringResourceIds
import net.fendevik.tablereservation.domain.model.Reservation
import net.fendevik.tablereservation.ui.shared.primaryButton

/**
 * List item with a full-width button that opens the bottom sheet.
 */

class ShowDetailsItem(
    private val reservation: Reservation,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val sheetVisible: MutableState<Boolean>,
    private val pendingText: MutableState<String>
) {

    /**
     * Sets the sheet flag and text, then opens the bottom sheet.
     */
    private fun launchShowDetails(
        scope: CoroutineScope,
        reservation: Reservation,
        state: ModalBottomSheetState,
        visible: MutableState<Boolean>,
        pending: MutableState<String>
    ) {
        // This is launched because show() suspends; the click handler returns while the sheet
        // opens.
        scope.launch {
            visible.setSheetVisible(true)
            // The payment URL is stored before show(), so it is already in the shared state when
            // the sheet starts opening.
            pending.setPendingText(reservation.paymentUrl)
            state.show()
        }
    }

    @Composable
    fun composeItem(itemScope: LazyItemScope) {
        with(itemScope) {
            primaryButton(
                text = stringResource(StringResourceIds.primaryActionLabel),
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    launchShowDetails(
                        coroutineScope,
                        reservation,
                        sheetState,
                        sheetVisible,
                        pendingText
                    )
                }
            )
        }
    }
}
