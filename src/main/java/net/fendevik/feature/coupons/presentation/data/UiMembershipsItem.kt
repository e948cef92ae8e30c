/*
 * Holds a membership entry with its two ids and a default flag, serializable with
 * kotlinx.serialization.
 */
package net.fendevik.feature.coupons.presentation.data

import kotlinx.serialization.Serializable

@Serializable
data class UiMembershipsItem(
    val id: Int,
    val membershipId: String,
    val isDefault: Boolean
)
