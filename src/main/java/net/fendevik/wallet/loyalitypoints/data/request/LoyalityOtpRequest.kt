/*
 * Gson request body for requestLoyaltyOtp, where type defaults to 1.
 */
package net.fendevik.wallet.loyalitypoints.data.request

import com.google.gson.annotations.SerializedName

data class LoyalityOtpRequest(
    @SerializedName("mobileNumber") val mobileNumber: String,
    @SerializedName("type") val type: Int? = 1
)
