/*
 * Entry screen that waits for a location before moving on. It asks LocationPermissionHelper to
 * check permission once, then collects its location flow. On a Granted state it navigates to the
 * home screen with the coordinates and the reservations-first flag. Initial and Denied states
 * render nothing.
 */
package net.fendevik.tablereservation

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.destinations.TRHomeScreenDestination
import net.fendevik.tablereservation.utils.LocationPermissionHelper
import net.fendevik.tablereservation.utils.LocationState

@Composable
fun TREntryScreen(
    showReservationsFirst: Boolean = false,
    navigator: DestinationsNavigator,
) {
    // The cast assumes the composable runs inside an AppCompatActivity; any other context throws
    // ClassCastException.
    val activity = LocalContext.current as AppCompatActivity
    // Keyed on Unit, so the check runs once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        LocationPermissionHelper.check(activity)
    }

    // rememberSaveable keeps this flag across configuration changes, so a recreated screen does
    // not navigate a second time.
    var navigated by rememberSaveable { mutableStateOf(false) }

    LocationPermissionHelper.locationFlow
        .collectAsState(initial = LocationState.Initial)
        .value.also {
            when (it) {
                is LocationState.Initial -> Unit
                is LocationState.Granted -> {
                    // Keyed on the Granted value, so a new location restarts the effect; the
                    // navigated flag stops it from navigating again.
                    LaunchedEffect(it) {
                        if (!navigated) {
                            navigated = true
                            navigator.navigate(
                                TRHomeScreenDestination(
                                    latitude = it.latitude,
                                    longitude = it.longitude,
                                    showReservationsFirst = showReservationsFirst
                                )
                            )
                        }
                    }
                }

                is LocationState.Denied -> Unit
            }
        }
}
