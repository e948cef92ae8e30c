/*
 * Gson model of a subscription creation reply that carries a single required boolean status.
 */
package net.fendevik.prime.domain

import com.google.gson.annotations.SerializedName

data class CreatePrimeSubscriptionResponse(
    @SerializedName("status") val status: Boolean
)
