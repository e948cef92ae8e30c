/*
 * Partner count with partner entries kept as data-layer DTOs, not domain models.
 */
package net.fendevik.prime.domain.model

import net.fendevik.prime.data.dto.PrimePlanPartnerDto

data class PrimePlanPartnersResponse(
    val partnersCount: Int,
    val planPartners: List<PrimePlanPartnerDto>,
)
