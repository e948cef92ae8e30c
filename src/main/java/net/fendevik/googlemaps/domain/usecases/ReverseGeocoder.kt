/*
 * Turns a latitude/longitude pair into an AddressState by asking the platform Geocoder for at most
 * one match and copying its address line, locality and sub-locality across. An IOException or an
 * empty result yields a default AddressState, so callers always get a value instead of an
 * exception.
 */
package net.fendevik.googlemaps.domain.usecases

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.util.Log
import java.io.IOException
import java.util.Locale
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.huaweimaps.data.BaseLatLng

class ReverseGeocoder(private val context: Context) {

    fun reverseGeocode(latitude: Double, longitude: Double): AddressState {
        return try {
            val addresses: List<Address> = Geocoder(context, Locale.getDefault())
                .getFromLocation(latitude, longitude, 1)?.toList().orEmpty()

            if (addresses.isNotEmpty()) {
                val address = addresses[0]
                val addressLine = address.getAddressLine(0) ?: ""
                val locality = address.locality ?: ""
                // When there is no sub-locality, the country name becomes the title instead, and
                // an empty string is used if both are missing.
                val subLocality = address.subLocality ?: address.countryName ?: ""
                AddressState(
                    latLng = BaseLatLng(latitude, longitude),
                    fullAddressDetails = addressLine,
                    cityName = locality,
                    title = subLocality,
                    isUpdated = true
                )
            } else {
                AddressState()
            }
        } catch (e: IOException) {
            Log.e("tag", e.message.toString())
            AddressState()
        }
    }
}
