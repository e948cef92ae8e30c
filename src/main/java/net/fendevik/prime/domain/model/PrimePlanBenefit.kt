/*
 * Benefit of a subscription plan; partners and partnersCount are vars, so they can be reassigned
 * after construction.
 */
package net.fendevik.prime.domain.model

data class PrimePlanBenefit(
    val id: Int,
    val imageUrl: String,
    val withPartners: Boolean,
    var partners: List<PrimePlanPartner>,
    val subscriptionPlanId: Int,
    val name: String,
    val description: String,
    var partnersCount: Int,
)
