/*
 * Data classes for the two request bodies used to create a subscription, one tied to a saved
 * credit card and one to a MADA card. Gson writes each field to JSON under its @SerializedName
 * key. There is no logic here, so callers build one of these and hand it to the network layer.
 */
package net.fendevik.prime.domain.usecases

import com.google.gson.annotations.SerializedName

class CreatePrimeSubscriptionUseCase {
    data class Request(
        @Transient private val token: String,
        @SerializedName("autoRenewal") val autoRenewal : Boolean,
        @SerializedName("planId") val planId : Int,
        @SerializedName("userCreditCardId") val userCreditCardId : Int,
    )

    /**
     * Unless the caller overrides them, paymentOperation, status, successful and paymentMethod are
     * sent as "PURCHASE", "SUCCESSFUL", true and "MADA". Setting any of them to null drops it from
     * the output, because Gson leaves out nulls by default.
     */
    data class RequestMada(
        @Transient private val token: String,
        @SerializedName("amount") val amount: Double,
        @SerializedName("madaCardIdUsed") val madaCardIdUsed: Int,
        @SerializedName("planId") val planId: Int,
        @SerializedName("paymentOperation") val paymentOperation: String? = "PURCHASE",
        @SerializedName("userName") val userName: String,
        @SerializedName("status") val status: String? = "SUCCESSFUL",
        @SerializedName("successful") val successful: Boolean? = true,
        @SerializedName("paymentMethod") val paymentMethod: String? = "MADA",
        @SerializedName("merchantReferenceId") val merchantReferenceId: String,
    )
}
