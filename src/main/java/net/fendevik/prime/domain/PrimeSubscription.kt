/*
 * Gson model of one subscription record, used both in the details history list and as the active
 * subscription. Every field is declared non-null, and the start, expiry and renewal dates stay as
 * unparsed strings.
 */
package net.fendevik.prime.domain

import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so each one must be passed when this is built in code. Nothing here
 * checks durationInDays against the date strings, or amount, ccAmount and vatAmount against each
 * other.
 */
data class PrimeSubscription(
    @SerializedName("id") val id: Int,
    @SerializedName("planId") val planId: Int,
    @SerializedName("planName") val planName: String,
    @SerializedName("planType") val planType: String,
    @SerializedName("subscriptionStart") val subscriptionStart: String,
    @SerializedName("subscriptionExpiry") val subscriptionExpiry: String,
    @SerializedName("renewalDate") val renewalDate: String,
    @SerializedName("durationInDays") val durationInDays: Int,
    @SerializedName("amount") val amount: Double,
    @SerializedName("ccAmount") val ccAmount: Double,
    @SerializedName("vatAmount") val vatAmount: Double,
    @SerializedName("subscriptionMode") val subscriptionMode: String,
    @SerializedName("paymentMethod") val paymentMethod: String,
    @SerializedName("autoRenew") val autoRenew: Boolean,
    @SerializedName("planDescriptionEn") val planDescriptionEn: String,
    @SerializedName("planDescriptionAr") val planDescriptionAr: String,
)
