/*
 * Fills a modal bottom sheet with the advanced filter panel and wires its buttons to the view
 * model. Apply and clear both send FilterByAdvanced with the panel's zones, cuisines and city id,
 * then hide the sheet, while close only hides it. The view model, scope and sheet state are held
 * by the instance and handed to the helpers.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import net.fendevik.tablereservation.presentation.FilterEvent
import net.fendevik.tablereservation.presentation.HomeReservationViewModel
import net.fendevik.tablereservation.ui.shared.hideBottomSheet

@OptIn(ExperimentalMaterialApi::class)
class TRBottomSheetContent(
    val viewModel: HomeReservationViewModel,
    val scope: CoroutineScope,
    val sheetState: ModalBottomSheetState
) {

    @Composable
    fun ColumnScope.renderBottomSheet() {
        showAdvancedFilter(
            onApplyClicked = { zones, cuisines, cityId ->
                applyFilters(viewModel, scope, sheetState, zones, cuisines, cityId)
            },
            onCloseClicked = { hideBottomSheet(scope, sheetState) },
            onClearPressed = { zones, cuisines, cityId ->
                confirmFilters(viewModel, scope, sheetState, zones, cuisines, cityId)
            }
        )
    }

    /**
     * Sends the event before hiding, so the view model already has the new filter when the sheet
     * starts closing; a null cityId is passed through unchanged.
     */
    private fun applyFilters(
        viewModel: HomeReservationViewModel,
        scope: CoroutineScope,
        sheetState: ModalBottomSheetState,
        zones: List<Int>,
        cuisines: List<Int>,
        cityId: Int?
    ) {
        // send zones and cuisines as an advanced filter
        viewModel.onEvent(
            event = FilterEvent.FilterByAdvanced(
                cityId = cityId,
                zones = zones,
                cuisines = cuisines
            )
        )

        hideBottomSheet(scope, sheetState)
    }


    /**
     * Takes the same steps as applyFilters: the zones, cuisines and city id the panel gives on
     * clear go out as an advanced filter, not as a clear event.
     */
    private fun confirmFilters(
        viewModel: HomeReservationViewModel,
        scope: CoroutineScope,
        sheetState: ModalBottomSheetState,
        zones: List<Int>,
        cuisines: List<Int>,
        cityId: Int?
    ) {
        // send zones and cuisines as an advanced filter
        viewModel.onEvent(
            event = FilterEvent.FilterByAdvanced(
                cityId = cityId,
                zones = zones,
                cuisines = cuisines
            )
        )
        hideBottomSheet(scope, sheetState)
    }
}
