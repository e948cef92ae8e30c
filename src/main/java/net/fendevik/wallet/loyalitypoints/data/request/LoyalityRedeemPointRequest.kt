/*
 * Gson request body for redeemLoyaltyPoints, with the amount sent as a string. The phone number
 * defaults to empty and the type to 1.
 */
package net.fendevik.wallet.loyalitypoints.data.request

import com.google.gson.annotations.SerializedName

data class LoyalityRedeemPointRequest(
    @SerializedName("phoneNumber") val phoneNumber: String = "",
    @SerializedName("otp") val otp: String?,
    @SerializedName("amount") val amount: String,
    @SerializedName("type") val type: Int? = 1
)
