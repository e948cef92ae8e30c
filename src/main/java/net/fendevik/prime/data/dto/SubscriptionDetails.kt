/*
 * Holds a plan id and a subscription mode, both non-null strings serialized under the same names.
 */
package net.fendevik.prime.data.dto

import com.google.gson.annotations.SerializedName

data class SubscriptionDetails(
    @SerializedName("planId") val planId: String,
    @SerializedName("subscriptionMode") val subscriptionMode: String
)
