/*
 * Response model holding a status code, a data payload, an error payload and an Ok flag; every
 * field has a default.
 */
package net.fendevik.googlemaps.data.responses

import com.google.gson.annotations.SerializedName

data class SplResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("data")
    val `data`: Data = Data(),
    @SerializedName("error")
    val error: Error = Error(),
    @SerializedName("Ok")
    val Ok: Boolean = false
)
