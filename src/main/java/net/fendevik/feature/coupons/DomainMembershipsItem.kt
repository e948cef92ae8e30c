package net.fendevik.feature.coupons

/**
 * Domain model representing a membership item associated with a user account.
 *
 * @property membershipId  The identifier of the membership.
 * @property isDefault  Whether this membership is the default one.
 * @property id The id of the membership item.
 */
data class DomainMembershipsItem (
    val id: Int,
    val membershipId: String,
    val isDefault: Boolean,
)
