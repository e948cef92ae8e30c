/*
 * Carries one provider's display data, its memberships and an optional default membership id,
 * encodable through kotlinx.serialization.
 */
package net.fendevik.feature.coupons.presentation.data

import kotlinx.serialization.Serializable

@Serializable
data class UiProvidersItem(
    val providerId: Int,
    val providerName: String,
    val points: Int,
    val pointsMsg: String,
    val hasDefault: Boolean,
    val logo: String,
    val memberships: List<UiMembershipsItem>,
    val defaultMemberships: String?,
)
