/*
 * Identifies a card only by its saved-card id, serialized under savedCardId.
 */
package net.fendevik.core.payment.data.request

import com.google.gson.annotations.SerializedName

data class PaymentCard(
    @SerializedName("savedCardId")
    val savedCardId: String
)
