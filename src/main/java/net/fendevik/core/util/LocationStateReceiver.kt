/*
 * Rechecks the location providers on each received broadcast, writes the result into a shared
 * Compose state and then passes the same value to a callback.
 */
package net.fendevik.core.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import androidx.compose.runtime.MutableState

class LocationStateReceiver(
    private val locationManager: LocationManager,
    private val gpsEnabled: MutableState<Boolean>,
    private val onLocationStateChanged: (Boolean) -> Unit
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Location counts as on when either the GPS or the network provider is enabled, so turning
        // off only GPS still yields true.
        val isGpsLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        gpsEnabled.value = isGpsLocationEnabled
        onLocationStateChanged(isGpsLocationEnabled)
    }
}
