/*
 * Serializable latitude and longitude pair, with no range checks on either value.
 */
package net.fendevik.core.common.data

import kotlinx.serialization.Serializable

@Serializable
class BaseLatLng(
    val latitude: Double,
    val longitude: Double,
)
