/*
 * Declares the contract for saving the user's location and fetching the current one. The callback
 * for disabled location settings defaults to doing nothing.
 */
package net.fendevik.core.util.services

import android.app.Activity
import androidx.activity.result.IntentSenderRequest
import net.fendevik.huaweimaps.data.BaseLatLng

interface LocationService {
    fun saveUserLocation(lng: BaseLatLng?, addressTitle: String? = null, addressDetails: String? = null)
    fun getCurrentLocation(
        activity: Activity,
        onLocationSettingsDisabled: (settingsResult: IntentSenderRequest) -> Unit = {},
        currentLocation: (location: BaseLatLng) -> Unit
    )
}
