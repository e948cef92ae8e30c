/*
 * Holds a driver location, error text and loading flag; Gson maps each field under a key equal to
 * its property name.
 */
package net.fendevik.trackdriver.presentation

import com.google.gson.annotations.SerializedName
import net.fendevik.trackdriver.data.model.response.Data

data class DriverLocationState(
    @SerializedName("location")
    var location: Data? = null,
    @SerializedName("error")
    var error: String? = null,
    @SerializedName("isLoading")
    var isLoading: Boolean = false
)
