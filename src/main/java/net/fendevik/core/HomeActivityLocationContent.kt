/*
 * Asks for the current location once on composition. When a location arrives, it saves it, fetches
 * config for it, then marks location ready.
 */
package net.fendevik.core

import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.huaweimaps.data.BaseLatLng

@Composable
internal fun HomeActivity.LocationContent() {

    // The constant key runs this once each time the content enters composition. The
    // resolution-request callback ignores its argument.
    LaunchedEffect(true) {
        LocationServiceImpl.getCurrentLocation(
            this@LocationContent,
            { _: IntentSenderRequest -> },
            { lng -> onLocationPicked(this@LocationContent, lng) }
        )
    }
}

private fun onLocationPicked(activity: HomeActivity, lng: BaseLatLng) {
    LocationServiceImpl.saveUserLocation(lng)

    activity.homeViewModel.fetchConfigByLocation(lng)

    LocationServiceImpl.markLocationReady()

}
