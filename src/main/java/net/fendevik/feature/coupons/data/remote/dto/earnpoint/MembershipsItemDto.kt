/*
 * One membership nested in a provider entry; missing JSON keys decode as null.
 */
package net.fendevik.feature.coupons.data.remote.dto.earnpoint

import kotlinx.serialization.Serializable

@Serializable
data class MembershipsItemDto(
    val id: Int? = null,
    val membershipId: String? = null,
    val isDefault: Boolean? = null
)
