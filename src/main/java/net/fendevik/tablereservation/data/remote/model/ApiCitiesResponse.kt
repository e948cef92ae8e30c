/*
 * Decodes the list under the key citieslist, which has no default, so that key must appear.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiCitiesResponse(
    val citieslist: List<CitiesList>?
)
