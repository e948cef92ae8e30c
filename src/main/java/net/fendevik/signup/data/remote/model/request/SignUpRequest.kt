/*
 * Defines the sign-up body that Gson serializes, with each field's JSON name fixed by its
 * SerializedName annotation.
 */
package net.fendevik.signup.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class SignUpRequest(
    @SerializedName("countryCode")
    val countryCode: String,
    @SerializedName("gender")
    val gender: String,
    @SerializedName("imei")
    val imei: String,
    @SerializedName("latitude")
    val latitude: Double = 0.0,
    @SerializedName("longitude")
    val longitude: Double = 0.0,
    @SerializedName("mobile")
    val mobile: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("password")
    val password: String
)
