package net.fendevik.core

import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.huaweimaps.data.BaseLatLng

@Composable
private fun HomeActivity.Content() {

    // Keyed on a constant, so the location request runs once on entry, not on every recomposition.
    LaunchedEffect(true) {
        LocationServiceImpl.getCurrentLocation(
            this@Content,
            { _: IntentSenderRequest -> },
            { lng -> onLocationPicked(this@Content, lng) }
        )
    }
}

private fun onLocationPicked(activity: HomeActivity, lng: BaseLatLng) {
    LocationServiceImpl.saveUserLocation(lng)

    HomeActivity.getHomeModel(activity).fetchConfigByLocation(lng)

    // Ready is marked last, after the location is saved and the config fetch requested.
    LocationServiceImpl.markLocationReady()

}
