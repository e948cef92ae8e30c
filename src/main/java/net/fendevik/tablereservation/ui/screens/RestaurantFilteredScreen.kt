/*
 * Shows the venues of one area: the screen fetches them once through a view model action, collects
 * the resulting view state and renders it. Render draws an app bar with a back action and then
 * picks at most one of loading, error, venue list or empty content from the state.
 * populateRestaurantList fills the lazy list with clickable cards that open the details screen for
 * a venue.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeColors.infoColor
import net.fendevik.destinations.RestaurantDetailsScreenDestination
import net.fendevik.extensions.navigateBack
import net.fendevik.tablereservation.presentation.AreaFilterViewModel
import net.fendevik.tablereservation.presentation.VenuesAction
import net.fendevik.tablereservation.presentation.VenuesByAreaViewState
import net.fendevik.tablereservation.ui.shared.appBar
import net.fendevik.tablereservation.ui.shared.errorStatus
import net.fendevik.tablereservation.ui.shared.loadingIndicator

@Composable
private fun Render(
    areaName: String,
    viewState: VenuesByAreaViewState,
    navigator: DestinationsNavigator,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        appBar(areaName, onBackClick = { navigator.navigateBack() })
        // Branches are tried in order, so loading hides an error and an error hides any venues;
        // when venues are empty and isEmpty is false, nothing appears below the app bar.
        when {
            viewState.isLoading -> loadingIndicator()
            !viewState.error.isNullOrEmpty() -> errorStatus(
                resourceId = DrawableIds.ic_error,
                message = viewState.error ?: ""
            )
            viewState.venues.isNotEmpty() -> LazyColumn(
                verticalArrangement = Arrangement.spacedBy(18.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                contentPadding = PaddingValues(20.dp),
            ) {
                populateRestaurantList(viewState, navigator, this)
            }
            viewState.isEmpty -> showEmptyRestaurants()
        }

    }
}

private fun populateRestaurantList(
    viewState: VenuesByAreaViewState,
    navigator: DestinationsNavigator,
    lazyListScope: LazyListScope,
) = with(lazyListScope) {
    // Each venue yields one card followed by a divider, including after the last card.
    items(viewState.venues) { venue ->
        showRestaurantCardElementNew(
            venue = venue,
            modifier = Modifier.clickable {
                // The details screen receives the venue id and its distance as navigation
                // arguments.
                navigator.navigate(RestaurantDetailsScreenDestination(venue.id, venue.distance))
            }
        )
        Divider(color = infoColor)
    }
}


@Destination
@Composable
fun RestaurantFilteredScreen(
    areaId: Int,
    areaName: String,
    lat: Double,
    long: Double,
    navigator: DestinationsNavigator
) {
    val areaFilterViewModel: AreaFilterViewModel = viewModel()

    // Keyed on Unit, the fetch runs once when the screen enters composition; recompositions do not
    // repeat it, and new argument values alone do not restart it.
    LaunchedEffect(Unit) {
        areaFilterViewModel.onEvent(
            VenuesAction.GetVenuesByArea(
                latitude = lat,
                longitude = long,
                areaId = areaId
            )
        )
    }
    // Until the flow emits, a default state is rendered.
    val viewState by areaFilterViewModel.uiState.collectAsState(initial = VenuesByAreaViewState())
    Render(areaName, viewState, navigator)
}
