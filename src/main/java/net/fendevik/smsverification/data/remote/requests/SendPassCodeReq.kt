/*
 * Gson request body that holds only the numeric user id.
 */
package net.fendevik.smsverification.data.remote.requests

import com.google.gson.annotations.SerializedName

data class SendPassCodeReq(
    @SerializedName("userId") val userId: Int
)
