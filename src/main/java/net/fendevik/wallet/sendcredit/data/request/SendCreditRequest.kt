/*
 * Gson body for a credit transfer to a mobile number, sent by SendCreditUseCase.
 */
package net.fendevik.wallet.sendcredit.data.request

import com.google.gson.annotations.SerializedName

data class SendCreditRequest(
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
    val toMobileNumber: String,
    @SerializedName("otp")
    val otp: String? = null,
)
