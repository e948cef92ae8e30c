/*
 * Builds the availability screen as a parameterless composable: an app bar, a guest counter, a
 * date chooser, a slot list and a checkout button stacked in one column. All state is held outside
 * the class. countState holds the guest count, selectedState the chosen slot, and uiState the view
 * model's state, which feeds the counter and the slot list. Choosing a slot writes selectedState,
 * which recomposes the screen and reveals the checkout button that opens sheetState; a table click
 * opens state instead.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.f
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.StringResourceIds
import net.fendevik.extensions.dispatchNavigation
import net.fendevik.tablereservation.domain.model.Venue
import net.fendevik.tablereservation.presentation.CheckRestaurantAvailabilityViewModel
import net.fendevik.tablereservation.presentation.RestaurantAvailabilityViewState
import net.fendevik.tablereservation.ui.shared.appBar

class CheckAvailabilityContent(
    private val navigator : DestinationsNavigator,
    private val venue: Venue,
    private val model: CheckRestaurantAvailabilityViewModel,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
    private val uiState: State<RestaurantAvailabilityViewState>,
    private val countState: MutableState<Int>,
    private val searchState: MutableState<String>,
    private val selectedState: MutableState<RestaurantSlot?>,
    private val sheetState: ModalBottomSheetState
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        renderContent()
    }

    @Composable
    private fun renderContent() {
        Column(
            modifier = Modifier.f(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The back action is remembered against navigator, so appBar keeps the same lambda
            // across recompositions until navigator changes.
            appBar(
                title = stringResource(id = StringResourceIds.checkAvailabilityTitle),
                onAction =  remember(navigator) {
                    { navigator.dispatchNavigation() }
                },
            )

            // uiState is read here and again for chooseSlot, so each new view state recomposes
            // both. The onValueChange lambda is remembered with no keys, so it keeps the
            // countState captured on first composition.
            tableCounter(
                minGuests = venue.minGuests,
                maxGuests = venue.maxGuests,
                model = model,
                uiState = uiState.readUiState(),
                reservationType = venue.reservationType,
                imageUrl = venue.mapImageUrl,
                onValueChange = remember {
                    { countState.resetCounter(it) }
                },
                onTableClick = remember(scope, venue, state) {
                    { scope.launchLoad(venue, state, searchState) }
                }
            )

            chooseDate(
                bookingWindow = venue.bookingWindow,
                model = model,
                bookingStartDate = venue.reservationStartDate
            )

            chooseSlot(
                uiState = uiState.readUiState(),
                modifier = Modifier.weight(1f),
                onChooserSlot = remember {
                    { updateSelection(selectedState, it) }
                }
            )

            AnimatedVisibility(visible = selectedState.readSelectedDate() != null) {
                val chosen = selectedState.readSelectedDate()
                // The selection is read and null-checked again inside the block.
                // AnimatedVisibility keeps composing its content while it animates out, so if the
                // selection returns to null, proceedToCheckout would otherwise get no slot.
                if (chosen != null) {
                    proceedToCheckout(
                        slot = chosen,
                        count = countState.readCount(),
                        onClick = remember(scope, sheetState) {
                            { scope.launchShowSheet(sheetState) }
                        }
                    )
                }
            }
        }
    }

    /**
     * Stores the counter's new value as given; no clamping happens at this point.
     */
    private fun MutableState<Int>.resetCounter(
        it: Int
    ) {
        setCount(it)
    }

    private fun CoroutineScope.launchLoad(
        venue: Venue,
        state: ModalBottomSheetState,
        searchState: MutableState<String>
    ) {
        // ModalBottomSheetState.show suspends, so it runs in a launched coroutine, and the search
        // text is updated before the sheet opens.
        launch {
            searchState.updateSearchText(venue.mapImageUrl)
            state.show()
        }
    }

    private fun updateSelection(
        selectedState: MutableState<RestaurantSlot?>,
        it: RestaurantSlot
    ) {
        selectedState.writeSelectedDate(it)
    }

    private fun CoroutineScope.launchShowSheet(sheetState: ModalBottomSheetState) {
        // show is a suspend function, so the click opens the sheet by launching a coroutine on the
        // given scope rather than calling show directly.
        launch {
            sheetState.show()
        }
    }
}
