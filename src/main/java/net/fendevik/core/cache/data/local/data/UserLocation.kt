/*
 * Serializable map position with an optional address title and details; the coordinates cannot be
 * null.
 */
package net.fendevik.core.cache.data.local.data

import kotlinx.serialization.Serializable

@Serializable
data class UserLocation(
    val latitude: Double,
    val longitude: Double,
    val addressTitle: String?,
    val addressDetails: String?
)
