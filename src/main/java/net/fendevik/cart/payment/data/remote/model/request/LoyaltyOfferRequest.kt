/*
 * Describes a loyalty offer by id and name, both nullable. Unlike the Long loyaltyOfferId on the
 * cart summary body, this id is a String.
 */
package net.fendevik.cart.payment.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class LoyaltyOfferRequest(
    @SerializedName(value = "loyaltyOfferId")
    val loyaltyOfferId: String? = null,
    @SerializedName(value = "loyaltyOfferName")
    val loyaltyOfferName: String? = null
)
