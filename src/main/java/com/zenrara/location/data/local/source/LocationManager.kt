/*
 * Gets one device location fix as a Flow of NetworkResult, using Huawei HMS or Google GMS location
 * services. getCurrentLocation first checks the fine-location permission against the context
 * stored through setAppContext, then collects a platform-specific channelFlow and forwards its
 * results. Each platform flow checks location settings, then takes the last known location or,
 * when there is none, registers a callback on the main looper for fresh updates. The callback is
 * unregistered after the first fix or when the collector cancels. Setting-check failures arrive as
 * error results through handleFailure.
 */
package com.zenrara.location.data.local.source

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.ApiException as GmsApiException
import com.google.android.gms.location.FusedLocationProviderClient as GmsFusedLocationProviderClient
import com.google.android.gms.location.LocationCallback as GmsLocationCallback
import com.google.android.gms.location.LocationRequest as GmsLocationRequest
import com.google.android.gms.location.LocationResult as GmsLocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest as GmsLocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes as GmsLocationSettingsStatusCodes
import com.huawei.hms.location.FusedLocationProviderClient as HmsFusedLocationProviderClient
import com.huawei.hms.location.LocationCallback as HmsLocationCallback
import com.huawei.hms.location.LocationRequest as HmsLocationRequest
import com.huawei.hms.location.LocationResult as HmsLocationResult
import com.huawei.hms.location.LocationServices as HmsLocationServices
import com.huawei.hms.location.LocationSettingsRequest as HmsLocationSettingsRequest
import com.huawei.hms.location.LocationSettingsResponse as HmsLocationSettingsResponse
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.common.LocationPermissionNotGrantedException
import com.zenrara.location.domain.model.Location
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

/**
 * The object keeps a Context in a static field, which lint flags, so setAppContext must run before
 * getCurrentLocation is collected.
 */
@SuppressLint("StaticFieldLeak")
object LocationManager {
    /** The one manager, as its callers name it. */
    val instance: LocationManager get() = this


    // Setter for appContext to ensure it can be initialized
    fun setAppContext(context: Context) {
        // The context is stored as given; the GMS path later reads its applicationContext, while
        // the HMS path passes it directly.
        appContext = context
    }

    /**
     * Asks for high-accuracy updates every 10000 ms, accepting them as often as every 5000 ms.
     * These values apply only when no last known location exists.
     */
    private fun createGmsRequest() = GmsLocationRequest.create().apply {
        interval = 10000
        fastestInterval = 5000
        priority = GmsLocationRequest.PRIORITY_HIGH_ACCURACY
    }

    private fun createHmsRequest() = HmsLocationRequest.create().apply {
        interval = 10000
        fastestInterval = 5000
        priority = HmsLocationRequest.PRIORITY_HIGH_ACCURACY
    }

    /**
     * A null context yields false, so an unset appContext is reported as a missing permission
     * rather than failing later on the !! dereferences.
     */
    private fun hasLocationPermission(context: Context?): Boolean {
        return context?.let {
            ContextCompat.checkSelfPermission(
                it,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        } ?: false
    }

    // Handle failures and convert them to NetworkResult
    private fun ProducerScope<NetworkResult<Location>>.handleFailure(exception: Exception) {
        // Every status code, like any non-API exception, ends as an error result that carries the
        // original exception. The flow itself stays open.
        when (exception) {
            is GmsApiException -> {
                when (exception.statusCode) {
                    GmsLocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        trySend(NetworkResult.NetworkResultFactory.error(exception))
                    }
                    GmsLocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                        trySend(NetworkResult.NetworkResultFactory.error(exception))
                    }
                    else -> trySend(NetworkResult.NetworkResultFactory.error(exception))
                }
            }
            else -> trySend(NetworkResult.NetworkResultFactory.error(exception))
        }
    }

    /**
     * Runs in this order: settings check, then the fused client, then last location, and only when
     * that is null, live updates.
     */
    private suspend fun getCurrentLocationGms(): Flow<NetworkResult<Location>> = channelFlow {
        var fusedLocationProviderClient: GmsFusedLocationProviderClient? = null
        val callback = object : GmsLocationCallback() {
            override fun onLocationResult(locationResult: GmsLocationResult) {
                // A result without a location sends an error but leaves the callback registered,
                // so a later fix can still arrive as a success.
                locationResult.lastLocation?.let { location ->
                    trySend(NetworkResult.NetworkResultFactory.success(Location(location.latitude, location.longitude)))
                    // Unregisters itself after the first fix, so the flow emits at most one
                    // success from updates.
                    fusedLocationProviderClient?.removeLocationUpdates(this)
                } ?: run {
                    trySend(NetworkResult.NetworkResultFactory.error(Exception("Unable to get location")))
                }
            }
        }

        val gmsLocationRequest = createGmsRequest()
        val builder = GmsLocationSettingsRequest.Builder().addLocationRequest(gmsLocationRequest)

        // Throws if appContext is null. getCurrentLocation prevents this because its permission
        // check treats a null context as not granted.
        val client = LocationServices.getSettingsClient(appContext!!.applicationContext)
        val task = client.checkLocationSettings(builder.build())

        fun handleLocation(location: android.location.Location?) {
            location?.let { location ->
                trySend(NetworkResult.NetworkResultFactory.success(Location(location.latitude, location.longitude)))
                fusedLocationProviderClient?.removeLocationUpdates(callback)
            } ?: run {
                // Updates are delivered on the main looper, so the callback runs on the main
                // thread.
                fusedLocationProviderClient?.requestLocationUpdates(gmsLocationRequest, callback, Looper.getMainLooper())
            }
        }

        // The client is created only after settings succeed, so awaitClose may find it null and
        // skip removal.
        fun setupFusedLocationProviderClient() {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(appContext!!.applicationContext)
            fusedLocationProviderClient?.lastLocation?.addOnSuccessListener { location ->
                handleLocation(location)
            }
        }

        task.addOnSuccessListener {
            setupFusedLocationProviderClient()
        }

        task.addOnFailureListener { exception ->
            handleFailure(exception)
        }

        // Without awaitClose the block would return and close the channel before the asynchronous
        // Task listeners could send anything. On cancellation it unregisters the callback.
        awaitClose {
            fusedLocationProviderClient?.removeLocationUpdates(callback)
        }
    }

    /**
     * Follows the same settings, last location and update sequence as the GMS path, using HMS
     * types.
     */
    private suspend fun getCurrentLocationHms(): Flow<NetworkResult<Location>> = channelFlow {
        var fusedLocationClient: HmsFusedLocationProviderClient? = null
        val callback = object : HmsLocationCallback() {
            override fun onLocationResult(locationResult: HmsLocationResult) {
                locationResult.lastLocation?.let { location ->
                    trySend(NetworkResult.NetworkResultFactory.success(Location(location.latitude, location.longitude)))
                    fusedLocationClient?.removeLocationUpdates(this)
                } ?: run {
                    trySend(NetworkResult.NetworkResultFactory.error(Exception("Unable to get location")))
                }
            }
        }

        // setAlwaysShow(true) asks HMS to show its settings dialog whenever the check needs the
        // user.
        val settingsBuilder = HmsLocationSettingsRequest.Builder()
            .addLocationRequest(HmsLocationRequest())
            .setAlwaysShow(true)

        val hmsLocationRequest = createHmsRequest()
        settingsBuilder.addLocationRequest(hmsLocationRequest)

        val client = HmsLocationServices.getSettingsClient(appContext!!)
        client.checkLocationSettings(settingsBuilder.build())
            .addOnSuccessListener { response: HmsLocationSettingsResponse ->
                response.locationSettingsStates.isLocationUsable
                fusedLocationClient =
                    HmsLocationServices.getFusedLocationProviderClient(appContext)
                fusedLocationClient =
                    HmsLocationServices.getFusedLocationProviderClient(appContext)
                fusedLocationClient!!.lastLocation
                    .addOnSuccessListener { location ->
                        if (location != null) {
                            trySend(NetworkResult.NetworkResultFactory.success(Location(location.latitude, location.longitude)))
                            // Removing a callback that was never registered only stops any pending
                            // updates for it.
                            fusedLocationClient!!.removeLocationUpdates(callback)
                        } else {
                            // A null last location switches to live updates; the callback then
                            // sends the first fix and unregisters itself.
                            fusedLocationClient!!.requestLocationUpdates(hmsLocationRequest, callback, Looper.getMainLooper())
                        }
                    }
            }
            .addOnFailureListener { exception ->
                handleFailure(exception)
            }

        // The client is only set once the settings check succeeded
        awaitClose {
            fusedLocationClient?.removeLocationUpdates(callback)
        }
    }

    /**
     * The flow never completes on its own, in both branches. Callers take the first result or
     * cancel collection to release the location callback.
     */
    suspend fun getCurrentLocation(): Flow<NetworkResult<Location>> = channelFlow {
        if (hasLocationPermission(appContext)) {
            // When the checker reports HMS only, the Huawei path is used; every other case takes
            // the Google path.
            if (MobileServicesChecker.instance.isHmsOnly(appContext)) {
                getCurrentLocationHms().collect {
                    // trySend forwards each inner result without suspending.
                    trySend(it)
                }
            } else {
                getCurrentLocationGms().collect {
                    trySend(it)
                }
            }
        } else {
            // The permission error is sent once, and awaitClose then keeps the flow open until the
            // collector cancels.
            send(NetworkResult.NetworkResultFactory.error(LocationPermissionNotGrantedException()))
            awaitClose()
        }
    }

    /**
     * Stays null until setAppContext runs; while null, every request ends with the permission
     * error.
     */
    private var appContext: Context? = null
}
