/*
 * Gson request body: each SerializedName sets the JSON key, so long is sent as "long" and
 * userMobileNumber as "user_mobile_number".
 */
package net.fendevik.googlemaps.data.requests

import com.google.gson.annotations.SerializedName

/**
 * Fields left unset are sent as empty strings, 0.0 coordinates and language "ar".
 */
data class SplRequest(
    @SerializedName("userId")
    val userId: String = "",
    @SerializedName("user_mobile_number")
    val userMobileNumber: String = "",
    @SerializedName("language")
    val language: String = "ar",
    @SerializedName("lat")
    val lat: Double = 0.0,
    @SerializedName("long")
    val long: Double = 0.0,
    @SerializedName("shortAddress")
    val shortAddress: String = ""
)
