/*
 * Gson model of the plan details reply, covering price, partners, FAQ link, benefits, subscription
 * history and the active subscription. Most fields are nullable, but autoRenew and planName are
 * declared non-null.
 */
package net.fendevik.prime.domain

import com.google.gson.annotations.SerializedName

data class PrimeDetailsResponse(
    @SerializedName("planId") val planId: Int?,
    @SerializedName("price") val price: Double?,
    @SerializedName("primePartners") val primePartners: List<String>?,
    @SerializedName("faqURL") val faqURL: String?,
    @SerializedName("history") val history: List<PrimeSubscription>?,
    @SerializedName("activeSubscription") val activeSubscription: PrimeSubscription?,
    @SerializedName("autoRenew") val autoRenew: Boolean,
    @SerializedName("planName") val planName: String,
    @SerializedName("benefits") val benefits: List<PrimeBenefits>?,
)
