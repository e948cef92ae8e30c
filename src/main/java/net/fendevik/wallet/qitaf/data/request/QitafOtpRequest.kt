/*
 * Request body that carries only the typed OTP, under "otp".
 */
package net.fendevik.wallet.qitaf.data.request

import com.google.gson.annotations.SerializedName

data class QitafOtpRequest(
    @SerializedName("otp") val otp: String
)
