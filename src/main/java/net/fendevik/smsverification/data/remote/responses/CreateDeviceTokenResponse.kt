/*
 * Gson-mapped reply to device token creation; unlike the request, userId arrives here as an Int.
 */
package net.fendevik.smsverification.data.remote.responses

import com.google.gson.annotations.SerializedName

data class CreateDeviceTokenResponse(
    @SerializedName("token") val token: String,
    @SerializedName("userId") val userId: Int,
    @SerializedName("deviceToken") val deviceToken: String,
    @SerializedName("osType") val osType: String
)
