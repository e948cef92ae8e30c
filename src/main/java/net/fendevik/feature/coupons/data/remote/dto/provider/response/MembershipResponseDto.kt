/*
 * Response whose success flag and message each fall back to null when absent.
 */
package net.fendevik.feature.coupons.data.remote.dto.provider.response

import kotlinx.serialization.Serializable

@Serializable
data class MembershipResponseDto(
	val success: Boolean? = null,
	val message: String? = null
)
