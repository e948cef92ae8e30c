package net.fendevik.orderdetail.presentation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.fendevik.evolv.components.buttons.button.Button
import com.fendevik.evolv.components.buttons.button.ButtonProperties
import com.fendevik.evolv.foundation.theme.EvolvTheme
import com.lannotix.fortpaymentsdk.FortSdk
import com.lannotix.fortpaymentsdk.callbacks.FortCallBackManager
import com.lannotix.fortpaymentsdk.callbacks.FortInterfaces
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.R
import net.fendevik.core.HomeActivity
import net.fendevik.core.basecomponents.FendevikButton
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.core.util.services.PermissionCheckerImpl
import net.fendevik.destinations.TrackDriverScreenDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.orderdetail.domain.model.OrderInfo
import net.fendevik.orderdetail.presentation.states.OrderDetailsState
import net.fendevik.trackdriver.domain.model.TrackInfo

// Opens driver tracking once location services are on and the location permissions are granted;
// otherwise sends the user to the matching system settings screen.
@Composable
private fun TrackButton(
    activity: Activity,
    orderInfo: OrderInfo,
    orderDetailsState: OrderDetailsState,
    navigator: DestinationsNavigator,
    onTrackClick: () -> Unit,
    locationPermissions: Array<String>
) {
    val onTrackButtonClick: () -> Unit = {
        if (LocationServiceImpl.isLocationEnabled()) {
            if (PermissionCheckerImpl().hasPermissions(activity, locationPermissions)) {
                val details = orderDetailsState.orderDetails
                if (details != null && details.deliveryLocationX.isNotEmpty()
                    && details.deliveryLocationY.isNotEmpty()
                ) {
                    // Runs only when navigation is about to happen, and before it.
                    onTrackClick()
                    // Both delivery and pickup pass the Y value ahead of the X value.
                    navigator.navigate(
                        TrackDriverScreenDestination(
                            TrackInfo(
                                orderInfo.orderId,
                                details.driverId,
                                orderInfo.branchId,
                                BaseLatLng(
                                    details.deliveryLocationY.toDouble(),
                                    details.deliveryLocationX.toDouble()
                                ),
                                details.pickupLocationY,
                                details.pickupLocationX
                            )
                        )
                    )
                }
            } else {
                // Opens this app's system settings page so the user can grant the location
                // permissions.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", activity.packageName, null)
                activity.startActivity(intent)
                // Closes this activity and those below it in the task, so the user returns to a
                // fresh start after changing settings.
                activity.finishAffinity()
            }
        } else {
            // Location services are off, so the user is sent to the system location settings
            // first; permissions are not checked until then.
            activity.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
            activity.finishAffinity()
        }
    }
    // Both button variants share the same click handler, so only the look depends on the flag.
    if (FeatureFlags.isEvolvButtonsEnabled()) {
        Button(
            onTrackButtonClick,
            stringResource(R.string.track_order),
            Modifier
                .padding(horizontal = EvolvTheme.spacing.medium)
                .fillMaxWidth(),
            ButtonProperties.Style.Secondary,
            icon = painterResource(R.drawable.ic_track_order)
        )
    } else {
        FendevikButton(
            stringResource(R.string.track_order),
            iconRes = R.drawable.ic_track_order,
            onClick = onTrackButtonClick
        )
    }
}

// Uses the Google Maps app for turn-by-turn navigation when installed, else the web directions page.
fun openGoogleMapsNavigation(context: HomeActivity, latitude: Double, longitude: Double) {
    if (context.isAppInstalled("com.google.android.apps.maps")) {
        val intent = Intent("android.intent.action.VIEW")
        // This URI starts turn-by-turn navigation, and setPackage keeps the intent inside the Maps
        // app.
        intent.data = Uri.parse("google.navigation:q=$latitude,$longitude")
        intent.setPackage("com.google.android.apps.maps")
        context.startActivity(intent)
    } else {
        // For example, 24.7 and 46.7 give destination=24.7,46.7.
        val url = "https://www.google.com/maps/dir/?api=1&destination=$latitude,$longitude"
        val intent = Intent("android.intent.action.VIEW")
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }
}

// Starts the Amazon Payment Services (LannoTix) SDK flow; any setup error is reported as a failure.
fun payWithFortSdk(
    context: Activity,
    viewModel: OrderDetailsViewModel,
    sdkToken: String,
    tokenName: String,
    fortCallBackManager: FortCallBackManager,
    callbacks: FortInterfaces.OnTnxProcessed
) {
    try {
        val request = viewModel.createFortRequest(sdkToken, tokenName, System.currentTimeMillis())
        val environment = viewModel.getFortEnvironment()
        // The SDK shows no result page of its own, so the outcome reaches the user only through
        // the callbacks.
        request.isShowResponsePage = false
        FortSdk.getInstance()
            .registerCallback(context, request, environment, 123, fortCallBackManager, false, callbacks)
    } catch (e: Exception) {
        // Both arguments are null here, so the failure handler must accept a missing request and
        // response.
        callbacks.onFailure(null, null)
    }
}
