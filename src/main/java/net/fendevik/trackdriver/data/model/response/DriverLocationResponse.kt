/*
 * Gson-parsed list of driver positions read from the data key.
 */
package net.fendevik.trackdriver.data.model.response

import com.google.gson.annotations.SerializedName

data class DriverLocationResponse(
    @SerializedName("data") val locations: List<Data> // DTO
)
