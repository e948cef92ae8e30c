/*
 * Gson model for an error body. Its isAuthenticated value arrives as a String, not a Boolean.
 */
package net.fendevik.googlemaps.data.responses

import com.google.gson.annotations.SerializedName

data class Error(
    @SerializedName("isAuthenticated")
    val isAuthenticated: String = "",
    @SerializedName("msg")
    val msg: String = ""
)
