/*
 * Request body holding only the mobile number, serialized under "mobile".
 */
package net.fendevik.login.data.request

import com.google.gson.annotations.SerializedName

data class OtpLoginRequest(
    @SerializedName(value = "mobile")
    val mobile: String
)
