package net.fendevik.feature.coupons

/**
 * Single earning provider with its points and memberships.
 */
data class DomainProvidersItem(
    val providerId: Int,
    val providerName: String,
    val points: Int,
    val pointsMsg: String,
    val hasDefault: Boolean,
    val logo: String,
    val memberships: List<DomainMembershipsItem>,
)
