/*
 * Gson request body that registers a device token for a user; osType defaults to "ANDROID" unless
 * given.
 */
package net.fendevik.smsverification.data.remote.requests

import com.google.gson.annotations.SerializedName

data class CreateDeviceTokenReq(
    @SerializedName("token") val token: String,
    @SerializedName("userId") val userId: String,
    @SerializedName("deviceToken") val deviceToken: String,
    @SerializedName("osType") val osType: String = "ANDROID"
)
