/*
 * Renders a current-location floating button. A tap asks the location service for the device
 * position and passes it two callbacks: one launches the settings request through the activity
 * result launcher when the service asks for one, and the other writes each reported position into
 * the shared addressState. Content builds the tap handler and hands it to CurrentLocationFab.
 * requestCurrentLocation registers those callbacks and only then calls startLocationRequest on the
 * view model.
 */
package net.fendevik.address.presentation.components

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.address.presentation.viewmodel.LocationsViewModel
import net.fendevik.core.HomeActivity
import net.fendevik.core.basecomponents.CurrentLocationFab
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.huaweimaps.data.BaseLatLng

private class CurrentLocationContent(
    private val activity: HomeActivity,
    private val launcher: ManagedActivityResultLauncher<IntentSenderRequest, *>,
    private val model: LocationsViewModel,
    private val addressState: MutableState<AddressState>
) {

    @Composable
    fun Content() {
        // The lambda is rebuilt only when activity, launcher or model changes, so recompositions
        // hand CurrentLocationFab the same onAction instance.
        val onAction: () -> Unit = remember(activity, launcher, model) {
            {
                requestCurrentLocation(
                    activity = activity,
                    model = model,
                    launcher = launcher,
                    addressState = addressState,
                )
            }
        }

        CurrentLocationFab(height = 45.dp, onAction = onAction)
    }

    private fun requestCurrentLocation(
        activity: HomeActivity,
        model: LocationsViewModel,
        launcher: ManagedActivityResultLauncher<IntentSenderRequest, *>,
        addressState: MutableState<AddressState>
    ) {
        LocationServiceImpl.getCurrentLocation(
            context = activity,
            onLocationSettingsRequires = { request: IntentSenderRequest -> launchLocationSettings(launcher, request) },
            onLocationUpdate = { location: BaseLatLng -> updateLocation(addressState, location) },
        )

        // This runs on every tap, after getCurrentLocation has been given its callbacks.
        model.startLocationRequest()
    }

    private fun launchLocationSettings(
        launcher: ManagedActivityResultLauncher<IntentSenderRequest, *>,
        request: IntentSenderRequest
    ) {
        launcher.launch(request)
    }

    private fun updateLocation(
        addressState: MutableState<AddressState>,
        location: BaseLatLng
    ) {
        // The whole state is replaced, not copied, so every other field is reset to the fixed
        // values below. A new BaseLatLng is built from the received one, so a location of 10.0,
        // 20.0 is stored as BaseLatLng(10.0, 20.0).
        addressState.value = AddressState(
            BaseLatLng(location.latitude, location.longitude),
            null,
            null,
            null,
            false,
            true,
            false,
            true,
            null
        )
    }
}
