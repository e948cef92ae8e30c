/*
 * One driver's position parsed by Gson from driver_id, lat and lon.
 */
package net.fendevik.trackdriver.data.model.response

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("driver_id") val driverId: Int,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double
)
