/*
 * Supplies a modal bottom sheet's content as a composable function taking a ColumnScope, so an
 * instance can be passed wherever sheet content is expected. Each composition reads the chosen
 * slot from selectedState. With no slot it shows only a Text; otherwise it shows PaymentScreen for
 * the venue, that slot and the count from countState. Cancel hides the sheet through
 * hideBottomSheet on the given scope. Confirm hides it the same way, then calls navigator.d and
 * navigator.navigate with a TREntryScreenDestination.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import net.fendevik.destinations.TREntryScreenDestination
import net.fendevik.tablereservation.domain.model.Venue
import net.fendevik.tablereservation.ui.shared.hideBottomSheet

class BottomSheetContent(
    private val venue: Venue,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
    private val navigator: DestinationsNavigator,
    private val selectedState: MutableState<RestaurantSlot?>,
    private val countState: MutableState<Int>
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(
        p1: ColumnScope
    ) {
        // The ColumnScope receiver is not used; all content comes from renderSheet.
        renderSheet()
    }

    @Composable
    private fun renderSheet() {
        val slot = selectedState.readSelectedDate()
        if (slot == null) {
            Text(text = "")
            return
        }

        PaymentScreen(
            venue = venue,
            reservation = slot,
            count = countState.readCount(),
            onCancel = remember(scope, state) {
                { dismissSheet(scope, state) }
            },
            onConfirm = remember(scope, state, navigator) {
                { confirmAndNavigate(scope, state, navigator) }
            }
        )
    }

    private fun dismissSheet(
        scope: CoroutineScope,
        state: ModalBottomSheetState
    ) {
        scope.hideBottomSheet(state)
    }

    private fun confirmAndNavigate(
        scope: CoroutineScope,
        state: ModalBottomSheetState,
        navigator: DestinationsNavigator
    ) {
        scope.hideBottomSheet(state)
        val direction = TREntryScreenDestination(true)
        navigator.d(TREntryScreenDestination)
        navigator.navigate(direction)
    }
}
