/*
 * Details of an active subscription, including its full plan and its expiry.
 */
package net.fendevik.prime.domain.model

data class ActivePrimeSubscriptionDetails(
    val invoiceUrl: String,
    val status: String,
    val startedOn: String,
    val expiresAfter: PlanDuration,
    val subscriptionId: Int,
    val planDetails: PrimePlan,
    val userId: Int,
    val invoiceId: String,
)
