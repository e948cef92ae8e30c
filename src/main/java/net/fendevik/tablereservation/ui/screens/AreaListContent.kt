/*
 * Renders the areas row of the home list from the view state. A chosen area becomes navigation to
 * the filtered restaurant screen, with the area's id, name, latitude and longitude passed as route
 * arguments.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.destinations.RestaurantFilteredScreenDestination
import net.fendevik.tablereservation.domain.model.Table
import net.fendevik.tablereservation.presentation.HomeReservationViewState

/**
 * Area row item of the home content list.
 */
internal class AreaListContent(
    private val state: HomeReservationViewState,
    private val navigator: DestinationsNavigator
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The row receives every area in state.areas, and its selection callback hands the chosen
        // table on to navigateToArea.
        showAreaRow(list = state.areas) { table ->
            navigateToArea(table)
        }
    }

    private fun navigateToArea(table: Table?) {
        // A null table leaves the screen where it is; only a non-null one builds a route and
        // navigates.
        table?.let {
            navigator.navigate(
                RestaurantFilteredScreenDestination.createRoute(
                    areaId = it.id,
                    areaName = it.name,
                    areaLatitude = it.latitude,
                    areaLongitude = it.longitude
                )
            )
        }
    }
}
