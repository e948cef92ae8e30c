/*
 * Lays out the home screen: an app bar, spacers and a search area that depend on the current tab,
 * the home tabs, then the tab content, with an alert dialog on top when the state carries a
 * cancellation message. Visibility of the extras is decided by comparing pagerState.currentPage
 * with TRHomeTabs ordinals. User actions become FilterEvents sent to the view model, finish the
 * activity, or hand the reservation to the sheet through a coroutine on the shared scope.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.StringResourceIds
import net.fendevik.tablereservation.domain.model.Reservation
import net.fendevik.tablereservation.presentation.FilterEvent
import net.fendevik.tablereservation.presentation.HomeReservationViewModel
import net.fendevik.tablereservation.presentation.HomeReservationViewState
import net.fendevik.tablereservation.ui.shared.alertDialog
import net.fendevik.tablereservation.ui.shared.appBar

/**
 * Holds every dependency the screen needs; sheetState is used for reservation selection, while
 * reservationSheetState is handed to the search area.
 */
@OptIn(ExperimentalMaterialApi::class)
class TRHomeScreenContent(
    val activity: AppCompatActivity,
    val pagerState: PagerState,
    val viewModel: HomeReservationViewModel,
    val navigator: DestinationsNavigator,
    val scope: CoroutineScope,
    val sheetState: ModalBottomSheetState,
    val advancedSheetIndex: MutableState<Int?>,
    val reservationSheetState: ModalBottomSheetState,
    val uiState: State<HomeReservationViewState>,
    val selectedReservationIndex: MutableState<Reservation?>
) {

    @Composable
    fun renderContent() {
        // The Box lets the dialog declared after the column sit over it instead of below it.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Children stack top to bottom in call order: app bar, spacer, search, tabs, spacer,
            // content.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // app bar
                appBar(
                    title = stringResource(id = StringResourceIds.homeTitle),
                    onBackClick = { finishScreen(activity) }
                )

                // Shown only while pagerState.currentPage equals the RESERVATIONS ordinal, so reordering
                // TRHomeTabs changes which tab gets this spacer.
                AnimatedVisibility(
                    visible = pagerState.currentPage == TRHomeTabs.RESERVATIONS.ordinal,
                    content = HomeContent.spacer8dp()
                )

                // The search area appears only on the restaurants page and receives
                // advancedSheetIndex and reservationSheetState.
                AnimatedVisibility(
                    visible = pagerState.currentPage == TRHomeTabs.RESTAURANTS.ordinal,
                    content = SearchContent(
                        advancedSheetIndex,
                        viewModel,
                        scope,
                        reservationSheetState
                    )
                )

                // Any action from the tabs clears the filters in the view model.
                showHomeTabs(
                    pagerState = pagerState,
                    onAction = { dispatchClearFilters(viewModel) },
                    modifier = Modifier.padding(horizontal = 20.dp)
                )

                // A second spacer shown only on the reservations page, placed below the tabs.
                AnimatedVisibility(
                    visible = pagerState.currentPage == TRHomeTabs.RESERVATIONS.ordinal,
                    content = HomeContent.spacer16dp()
                )

                // show home content
                showHomeContent(
                    uiState = getHomeUiState(uiState),
                    pagerState = pagerState,
                    viewModel = viewModel,
                    navigator = navigator,
                    onReservationSelected = { reservation ->
                        onReservationSelected(
                            scope,
                            sheetState,
                            selectedReservationIndex,
                            reservation
                        )
                    })
            }

            // dialog for the message held by the state
            getHomeUiState(uiState).cancellationMessage?.let {
                // Its done callback sends ClearAll to the view model; the dialog stays as long as
                // the state still carries a message.
                alertDialog(
                    message = it,
                    positiveBtnTitle = stringResource(id = StringResourceIds.alertPositiveButton),
                    onDoneClick = { dispatchClearAll(viewModel) }
                )
            }
        }
    }

    /**
     * Runs handleReservationSelected in a coroutine on the screen scope, so the click callback
     * returns without waiting for it.
     */
    private fun onReservationSelected(
        scope: CoroutineScope,
        sheetState: ModalBottomSheetState,
        selectedReservationIndex: MutableState<Reservation?>,
        reservation: Reservation
    ) {
        scope.launch {
            handleReservationSelected(
                reservation = reservation,
                sheetState = sheetState,
                selectedReservationIndex = selectedReservationIndex
            )
        }
    }

    /**
     * The app bar's back action closes the whole activity.
     */
    private fun finishScreen(activity: AppCompatActivity) {
        activity.finish()
    }

    private fun dispatchClearFilters(viewModel: HomeReservationViewModel) {
        viewModel.onEvent(event = FilterEvent.ClearFilters)
    }

    /**
     * Used by the cancellation dialog; ClearAll is a different event from the ClearFilters that
     * the tab actions send.
     */
    private fun dispatchClearAll(viewModel: HomeReservationViewModel) {
        viewModel.onEvent(event = FilterEvent.ClearAll)
    }
}
