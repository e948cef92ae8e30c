/*
 * Describes an offer applied to an order in the request body. By default offerId is null, amount
 * and corporateId are zero, and isCorporateOffer is false.
 */
package net.fendevik.cart.payment.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class PlaceOrderOfferRequest(
    @SerializedName("offerId")
    private val offerId: Long? = null,
    @SerializedName("amount")
    private val amount: Double = 0.0,
    @SerializedName("corporateId")
    private val corporateId: Int = 0,
    @SerializedName("isCorporateOffer")
    private val isCorporateOffer: Boolean = false
)
