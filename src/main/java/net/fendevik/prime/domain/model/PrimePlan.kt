/*
 * Subscription plan that holds both a raw numeric price and a separate price string tied to its
 * currency.
 */
package net.fendevik.prime.domain.model

data class PrimePlan(
    val currency: String,
    val description: String,
    val durationInDays: Int,
    val faqUrl: String,
    val name: String,
    val id: Int,
    val price: Double,
    val priceBasedOnCurrency: String,
)
