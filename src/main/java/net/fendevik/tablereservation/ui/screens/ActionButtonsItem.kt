/*
 * Renders a reservation's action buttons as a lazy-list item and connects their three callbacks to
 * the sheet and permission state that the caller owns. Two callbacks launch a coroutine that marks
 * the sheet visible, stores one of the reservation's URLs as pending text, then waits for the
 * bottom sheet to open. The third callback uses the permission state to choose between adding the
 * reservation to the calendar, raising a flag, or requesting permissions.
 */
package net.fendevik.tablereservation.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.MultiplePermissionsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.tablereservation.domain.model.Reservation

/**
 * List item with the reservation's action buttons.
 */

class ActionButtonsItem(
    private val reservation: Reservation,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val permissionState: MultiplePermissionsState,
    private val context: Context,
    private val sheetVisible: MutableState<Boolean>,
    private val pendingText: MutableState<String>,
    private val permissionFlag: MutableState<Boolean>,
) {

    /**
     * Sets the sheet flag and map text, then opens the bottom sheet.
     */
    private fun launchShowFirstAction(
        scope: CoroutineScope,
        reservation: Reservation,
        state: ModalBottomSheetState,
        visible: MutableState<Boolean>,
        pending: MutableState<String>
    ) {
        // ModalBottomSheetState.show is a suspending call, so it must run in a coroutine;
        // launching it in the caller's scope lets the click handler return at once.
        scope.launch {
            visible.setSheetVisible(true)
            // The flag and text are written before show() suspends, so the map URL is already in
            // the shared state when the sheet starts to open.
            pending.setPendingText(reservation.mapUrl)
            state.show()
        }
    }

    /**
     * Sets the sheet flag and menu text, then opens the bottom sheet.
     */
    private fun launchShowSecondAction(
        scope: CoroutineScope,
        reservation: Reservation,
        state: ModalBottomSheetState,
        visible: MutableState<Boolean>,
        pending: MutableState<String>
    ) {
        scope.launch {
            visible.setSheetVisible(true)
            // Same sequence as the first action, except that the menu URL is stored.
            pending.setPendingText(reservation.menuUrl)
            state.show()
        }
    }

    /**
     * Adds to the calendar when permitted, flags a rationale when needed, otherwise requests the permissions.
     */
    private fun handlePermissionResult(
        permission: MultiplePermissionsState,
        reservation: Reservation,
        context: Context,
        flag: MutableState<Boolean>
    ) {
        // The branches are tested in order: the calendar insert runs only when a() is true, and
        // the request launches only when both a() and c() are false.
        if (permission.a()) {
            addToCalendar(reservation, context)
        } else if (permission.c()) {
            // This only sets the flag; whoever observes permissionFlag decides what happens next.
            flag.setPermissionsFlag(true)
        } else {
            permission.launchMultiplePermissionRequest()
        }
    }

    @Composable
    fun composeItem(itemScope: LazyItemScope) {
        with(itemScope) {
            renderActionButtons(
                isCancellable = reservation.isCancellable,
                onFirstAction = {
                    launchShowFirstAction(
                        coroutineScope,
                        reservation,
                        sheetState,
                        sheetVisible,
                        pendingText
                    )
                },
                onSecondAction = {
                    launchShowSecondAction(
                        coroutineScope,
                        reservation,
                        sheetState,
                        sheetVisible,
                        pendingText
                    )
                },
                onPermissionAction = {
                    handlePermissionResult(
                        permissionState,
                        reservation,
                        context,
                        permissionFlag
                    )
                }
            )
        }
    }
}
