/*
 * A smaller order-placement body that names the order only by its cartId. The loyalty provider,
 * programs and identifier are optional and stay null unless given.
 */
package net.fendevik.cart.payment.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class PlaceOrderRequestV2(
    @SerializedName("cartId")
    private val cartId: String,
    @SerializedName("loyaltyProviderId")
    private val loyaltyProviderId: Int? = null,
    @SerializedName("loyalityPrograms")
    private val loyaltyPrograms: List<Int>? = null,
    @SerializedName("loyaltyIdentifier")
    private val loyaltyIdentifier: String? = null
)
