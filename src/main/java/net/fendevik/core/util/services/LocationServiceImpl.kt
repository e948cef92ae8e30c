/*
 * Keeps one process-wide record of the user's location and fetches a new one, using the Huawei
 * location APIs on Huawei devices and the Google APIs on others. A fetch first checks location
 * settings. If the settings are met, the fused provider's last known location is read, put into
 * Compose state and written to the user cache on an IO coroutine. If they are not met, the caller
 * gets an IntentSenderRequest to ask the user to turn them on. All state lives in this singleton:
 * the current coordinates, a ready flag, a permission flag, and a fetching flag that decides
 * whether a new position marks location as ready.
 */
package net.fendevik.core.util.services

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.IntentSender
import android.location.Location
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.google.android.gms.common.api.ResolvableApiException
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.fendevik.application.utils.HmsGmsUtils
import net.fendevik.core.cache.data.local.data.UserLocation
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.huaweimaps.data.BaseLatLng
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Lint's permission check is suppressed, so location permission must already be granted before the
 * last-location reads below run.
 */
@SuppressLint("MissingPermission")
object LocationServiceImpl : LocationService, KoinComponent {
    /**
     * Becomes true through markLocationReady, either directly or when a position arrives while no
     * fetch is flagged. Nothing here sets it back to false.
     */
    private val locationReadyState = mutableStateOf(false)
    private val _currentLocation = mutableStateOf<BaseLatLng?>(null)
    private val currentLocation: State<BaseLatLng?> = _currentLocation
    /**
     * Only records what callers pass to setPermissionGranted; it is never read from the system
     * here.
     */
    private val permissionGranted = mutableStateOf(false)
    private val userCache: UserSource by inject()
    /**
     * IO scope for cache writes. The launched jobs are not awaited, so callers return before their
     * writes finish.
     */
    private val locationScope = CoroutineScope(Dispatchers.IO)
    /**
     * Set true when a last-location read starts and false when settings are found disabled. While
     * it is true, new positions do not mark location as ready.
     */
    private var fetchingLocation = false

    /**
     * Returns the last coordinates put into the observed state, or null before any have arrived.
     */
    fun getCurrentLocation(): BaseLatLng? {
        return _currentLocation.value
    }

    /**
     * Suspends until the cache's settings flow emits once, then returns that value, which is null
     * when no model is stored.
     */
    suspend fun getCachedLocationOnce(): UserLocation? {
        return userCache.observeSettings().first()
    }

    /**
     * Gives the straight-line distance from Location.distanceTo, which returns metres as a Float;
     * for example, 1500 m gives 1.5 km. Only latitude and longitude are set on each point, and the
     * provider strings are just labels.
     */
    fun distanceKm(firstLatLng: BaseLatLng, secondLatLng: BaseLatLng): Double {
        val firstLocation = Location("First Location")
        firstLocation.latitude = firstLatLng.latitude
        firstLocation.longitude = firstLatLng.longitude

        val secondLocation = Location("Second Location")
        secondLocation.latitude =
            secondLatLng.latitude
        secondLocation.longitude =
            secondLatLng.longitude

        val distanceMeters = firstLocation.distanceTo(secondLocation).toDouble()
        val distanceKm = distanceMeters / 1000
        return distanceKm
    }


    /**
     * Asks the settings client whether a high-accuracy request at one-second intervals can be
     * served; no location updates are requested. Success calls onEnabled. A resolvable failure is
     * turned into an IntentSenderRequest for an activity-result launcher, and any other failure
     * calls neither callback.
     */
    fun checkLocationSettings2(
        context: Context, onDisabled: (IntentSenderRequest) -> Unit, onEnabled: () -> Unit
    ) {
        // Huawei devices use the HMS classes imported above. Other devices use fully qualified
        // Google Play services classes, and both branches follow the same steps.
        if (HmsGmsUtils.isHuaweiDevice()) {
            val locationRequest = LocationRequest.create().apply {
                interval = 1000
                fastestInterval = 1000
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }

            val builder =
                LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
            val locationSettingsRequest = builder.build()

            val settingsClient = LocationServices.getSettingsClient(context)
            val task =
                settingsClient.checkLocationSettings(locationSettingsRequest)

            task.addOnSuccessListener {
                // Location settings are satisfied. The location requirements can be met.
                onEnabled.invoke()
            }

            task.addOnFailureListener { exception ->
                // Location settings are not satisfied; hand a resolution request to the caller when one is available.
                if (exception is com.huawei.hms.common.ResolvableApiException) {
                    try {
                        val resolvableApiException = exception as com.huawei.hms.common.ResolvableApiException
                        val intentSenderRequest =
                            IntentSenderRequest.Builder(resolvableApiException.resolution).build()
                        onDisabled.invoke(intentSenderRequest)
                    } catch (sendEx: IntentSender.SendIntentException) {
                        // Ignore the error
                    }
                }
            }
        } else {
            val locationRequest = com.google.android.gms.location.LocationRequest.create().apply {
                interval = 1000
                fastestInterval = 1000
                priority = com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY
            }

            val builder =
                com.google.android.gms.location.LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
            val locationSettingsRequest = builder.build()

            val settingsClient = com.google.android.gms.location.LocationServices.getSettingsClient(context)
            val task =
                settingsClient.checkLocationSettings(locationSettingsRequest)

            task.addOnSuccessListener {
                // Location settings are satisfied. The location requirements can be met.
                onEnabled.invoke()
            }

            task.addOnFailureListener { exception ->
                // Location settings are not satisfied; hand a resolution request to the caller when one is available.
                if (exception is ResolvableApiException) {
                    try {
                        val pendingIntent: PendingIntent = exception.resolution
                        val intentSenderRequest = IntentSenderRequest.Builder(pendingIntent).build()
                        onDisabled.invoke(intentSenderRequest)
                    } catch (sendEx: IntentSender.SendIntentException) {
                        // Ignore the error
                    }
                }
            }
        }
    }

    /**
     * When settings are disabled, this clears the stored UserLocation model through
     * saveUserLocation(null) and clears the fetching flag. When they are enabled, it only sets the
     * flag and reads no location. The resolution request is not passed on.
     */
    fun checkAndEnableLocation(context: Context) {
        checkLocationSettings2(context, { request ->
            saveUserLocation(
                lng = null,
            )
            fetchingLocation = false
        }, {
            fetchingLocation = true
        })
    }

    /**
     * A null lng clears the stored model. Non-null coordinates replace it, together with the given
     * address strings, which default to null.
     */
    override fun saveUserLocation(
        lng: BaseLatLng?,
        addressTitle: String?,
        addressDetails: String?,
    ) {
        persistUserLocation(
            longitude = lng?.longitude,
            latitude = lng?.latitude,
            addressTitle = addressTitle,
            addressDetails = addressDetails)
    }

    /**
     * Settings are checked first, and the last location is read and passed to currentLocation only
     * when that check succeeds. If settings are off, the fetching flag is cleared and the request
     * is handed to the caller to launch.
     */
    override fun getCurrentLocation(
        activity: Activity,
        onLocationSettingsDisabled: (IntentSenderRequest) -> Unit,
        currentLocation: (location: BaseLatLng) -> Unit
    ) {
        checkLocationSettings2(
            context = activity,
            onDisabled = { request ->
                fetchingLocation = false
                onLocationSettingsDisabled.invoke(request)
            },
            onEnabled = {
                fetchLastLocation(
                    activity = activity,
                    currentLocation = currentLocation
                )
            })
    }

    /**
     * Sets the fetching flag before the asynchronous read. Only a success listener is attached, so
     * a failed task or a null location leaves the callback uncalled and the flag true.
     */
    private fun fetchLastLocation(
        activity: Activity,
        currentLocation: (location: BaseLatLng) -> Unit
    ) {
        fetchingLocation = true
        if (HmsGmsUtils.isHuaweiDevice()) {
            LocationServices.getFusedLocationProviderClient(activity).lastLocation
                .addOnSuccessListener { location ->
                    handleLastLocation(currentLocation, location)
                }
        } else {
            com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(activity)
                .lastLocation.addOnSuccessListener { location ->
                    handleLocationResult(currentLocation, location)
                }
        }
    }

    /**
     * On the Huawei path, the observed state is updated before the callback runs, so
     * getCurrentLocation() already returns the new point inside it.
     */
    private fun handleLastLocation(
        onLocation: (BaseLatLng) -> Unit,
        location: android.location.Location?
    ) {
        location?.apply {
            saveLocation(longitude, latitude)
            // Also persist the full user location model
            persistUserLocation(longitude = longitude.toDouble(), latitude = latitude.toDouble())
            onLocation.invoke(BaseLatLng(latitude, longitude))
        }
    }

    /**
     * On the Google path, the callback runs before the observed state is updated, so
     * getCurrentLocation() inside it still returns the previous point.
     */
    private fun handleLocationResult(
        onLocation: (BaseLatLng) -> Unit,
        loc: Location?
    ) {
        loc?.apply {
            onLocation.invoke(BaseLatLng(latitude, longitude))
            saveLocation(longitude, latitude)
            // Also persist the full user location model
            persistUserLocation(longitude = longitude, latitude = latitude)
        }
    }

    /**
     * Writes only the bare coordinate pair, passing latitude first to the cache.
     */
    private fun saveLocation(longitude: Double, latitude: Double) {
        locationScope.launch {
            userCache.saveLocation(latitude, longitude)
        }
    }

    /**
     * Persists the full user location model, skipping the write when it is unchanged
     * and clearing the stored model when no coordinates are given.
     */
    private fun persistUserLocation(
        longitude: Double?,
        latitude: Double?,
        addressTitle: String? = null,
        addressDetails: String? = null,
    ) {
        // Compose state is updated synchronously before the write is queued, so the UI sees the
        // new point at once.
        updateObservedLocation(longitude, latitude)
        locationScope.launch {
            // Reads a single current value to compare against. A write launched just before may
            // not have landed yet, because launched jobs run in no fixed order.
            val existing = userCache.observeSettings().first()
            if (latitude != null && longitude != null) {
                val updated = UserLocation(
                    latitude = latitude,
                    longitude = longitude,
                    addressTitle = addressTitle,
                    addressDetails = addressDetails)
                // Writes only when equals reports a difference. For example, a fix with no
                // addresses differs from a stored model that has them, so it replaces those
                // addresses with null.
                if (existing != updated) {
                    userCache.saveSettings(updated)
                }
            } else if (existing != null) {
                userCache.saveSettings(null)
            }
        }
    }

    // Update observable state
    private fun updateObservedLocation(longitude: Double?, latitude: Double?) {
        // A null in either coordinate leaves the state untouched.
        if (longitude != null && latitude != null) {
            _currentLocation.value = BaseLatLng(
                latitude = latitude, longitude = longitude
            )
            if (!fetchingLocation){
                markLocationReady()
            }
        }
    }

    /**
     * Stays true after a successful fetch, because only the disabled-settings paths set it back to
     * false.
     */
    fun isFetchingLocation(): Boolean = fetchingLocation

    /**
     * Callers report the permission result here; nothing in this object checks it before reading
     * the location.
     */
    fun setPermissionGranted(granted: Boolean) {
        permissionGranted.value = granted
    }

    fun getPermissionGranted(): Boolean {
        return permissionGranted.value
    }

    /**
     * Sets the observed point directly and writes only the bare pair to the cache, leaving the
     * stored UserLocation model unchanged.
     */
    fun updateCurrentLocation(currentLocation: BaseLatLng) {
        _currentLocation.value = currentLocation
        if (!fetchingLocation){
            markLocationReady()
        }
        saveLocation(
            longitude = currentLocation.longitude,
            latitude = currentLocation.latitude
        )
    }

    fun markLocationReady() {
        locationReadyState.value = true
    }

    /**
     * Exposes the Compose State itself, so composables that read it recompose when it turns true.
     */
    fun getLocationReadyState(): State<Boolean> = locationReadyState
}
