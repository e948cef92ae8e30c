/*
 * Shows either a loading placeholder of fixed height or a cancel button as one lazy-list item,
 * depending on the view state's loading flag at composition. Clicking the button launches a
 * coroutine that clears the caller's sheet-visible flag and then waits for the bottom sheet to
 * hide.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.tablereservation.presentation.HomeReservationViewState
import net.fendevik.tablereservation.ui.shared.loadingIndicator

/**
 * List item with the cancel button; shows a loading placeholder while the reservation is loading.
 */

class CancelButtonItem(
    private val reservation: HomeReservationViewState,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val sheetVisible: MutableState<Boolean>
) {

    /**
     * Clears the sheet flag and opens the bottom sheet.
     */
    private fun launchHideBottomSheet(
        scope: CoroutineScope,
        state: ModalBottomSheetState,
        visible: MutableState<Boolean>
    ) {
        // hide() suspends until the sheet finishes hiding, so it needs a coroutine; the flag is
        // cleared before that suspension.
        scope.launch {
            visible.setSheetVisible(false)
            state.hide()
        }
    }

    @Composable
    fun composeItem(itemScope: LazyItemScope) {
        with(itemScope) {
            if (reservation.isLoading) {
                // A full-width 48 dp box holds the indicator, so the row keeps a fixed height
                // while loading.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                ) {
                    loadingIndicator()
                }
            } else {
                renderCancelButton(
                    onClick = {
                        launchHideBottomSheet(coroutineScope, sheetState, sheetVisible)
                    }
                )
            }
        }
    }
}
