package net.fendevik.prime.domain.model

/**
 * partnersCount is set separately from planPartners and need not equal its size.
 */
data class PrimePlanPartnersResponse(
    val partnersCount: Int,
    val planPartners: List<PrimePlanPartner>,
)
