/*
 * Serializable city record; coordinates and the order flag are private, so only the id and name
 * are readable.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
class CitiesList(
    val cityId: Int?,
    val cityName: String?,
    private val latitude: Double?,
    private val longitude: Double?,
    private val orderActive: String?
)
