/*
 * Gson request body for a card payment against an order, with each JSON key fixed by its
 * SerializedName.
 */
package net.fendevik.orderdetail.data.remote.model.request

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to zero or an empty string, so a field left unset is still written with
 * that value rather than left out.
 */
data class CreditCardRequest(
    @SerializedName("amount")
    val amount: Double = 0.0,
    @SerializedName("creditCardId")
    val creditCardId: Int = 0,
    @SerializedName("merchantReferenceId")
    val merchantReferenceId: String = "",
    @SerializedName("orderId")
    val orderId: Int = 0,
    @SerializedName("paymentMethod")
    val paymentMethod: String = "",
    @SerializedName("tokenName")
    val tokenName: String = ""
)
