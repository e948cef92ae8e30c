package net.fendevik.tablereservation.utils

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import net.fendevik.commons.LocationProvider
import net.fendevik.extensions.hasPermission

object LocationPermissionHelper {
    /**
     * One shared state for the whole process; collectors get the latest value, Initial until a
     * result arrives.
     */
    private val _locationState = MutableStateFlow<LocationState>(LocationState.Initial)
    val locationFlow: Flow<LocationState> = _locationState

    // Update the shared location state
    fun updateLocation(latitude: Double, longitude: Double){
        _locationState.update { LocationState.Granted(latitude, longitude) }
    }

    /**
     * Starts a location check and handles permission requests.
     * @param activity The calling activity to access permission APIs.
     */
    fun check(activity: AppCompatActivity) {
        // AndroidX throws if registerForActivityResult runs after the activity is started, so call
        // check early, for example in onCreate.
        val locationProvider = LocationProvider(activity)

        // Check if the permission is already granted
        if (activity.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestLocation(locationProvider)
        } else {
            // Request permission from the user
            activity.registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted ->
                if (isGranted) {
                    requestLocation(locationProvider)
                } else {
                    // Denied replaces any earlier state, including a previous Granted.
                    _locationState.update { LocationState.Denied }
                }
            }.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    private fun requestLocation(locationProvider: LocationProvider) {
        // Each fetched fix is pushed into the shared flow and replaces the previous value.
        locationProvider.requestLastLocation(MapLocationListener())
    }
}
