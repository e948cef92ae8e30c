package net.fendevik.wallet.qitaf.data.request

import com.google.gson.annotations.SerializedName

/**
 * The OTP the user typed and the amount to redeem, both as text.
 */
data class RedeemPointsRequest(
    @SerializedName("otp") val otp: String,
    @SerializedName("amount") val amount: String
)
