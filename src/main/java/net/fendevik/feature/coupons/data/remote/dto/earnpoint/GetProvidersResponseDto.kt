/*
 * Describes one provider entry decoded with kotlinx.serialization, including its points and linked
 * memberships.
 */
package net.fendevik.feature.coupons.data.remote.dto.earnpoint

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing JSON keys decode without error; the JSON key
 * memberships fills membershipsDto.
 */
@Serializable
data class GetProvidersResponseDto(
    val providerId: Int? = null,
    val providerName: String? = null,
    val points: Double? = null,
    val pointsMsg: String? = null,
    val hasDefault: Boolean? = null,
    val logo: String? = null,
    @SerialName("memberships")
    val membershipsDto: List<MembershipsItemDto>? = null
)
