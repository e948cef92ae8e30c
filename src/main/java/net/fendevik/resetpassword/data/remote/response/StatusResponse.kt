/*
 * Gson response that carries a single status flag read from the "status" key.
 */
package net.fendevik.resetpassword.data.remote.response

import com.google.gson.annotations.SerializedName

data class StatusResponse(
    @SerializedName("status")
    val status: Boolean
)
