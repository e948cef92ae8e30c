/*
 * Gson body for WalletTransferUseCase's transfer; same fields and JSON keys as SendCreditRequest
 * but without an otp, so no one-time code can be sent.
 */
package net.fendevik.wallet.sendcredit.data.request

import com.google.gson.annotations.SerializedName

data class WalletTransferRequest(
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("countryCode")
    val countryCode: String,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("optionalUserName")
    val optionalUserName: String,
    @SerializedName("toMobileNumber")
    val toMobileNumber: String
)
