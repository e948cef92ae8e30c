/*
 * Gson request body pairing a token with a numeric user id.
 */
package net.fendevik.smsverification.data.remote.requests

import com.google.gson.annotations.SerializedName

data class SMSVerifyReq(
    @SerializedName("token") val token: String,
    @SerializedName("userId") val userId: Int
)
