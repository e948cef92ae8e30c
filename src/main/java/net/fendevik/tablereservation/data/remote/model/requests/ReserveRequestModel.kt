/*
 * Serializable reservation request model; all seven fields are nullable and default to null, so
 * callers may set any subset.
 */
package net.fendevik.tablereservation.data.remote.model.requests

import kotlinx.serialization.Serializable

@Serializable
class ReserveRequestModel(
    val venueId: Int? = null,
    val desiredDateTime: String? = null,
    val remarks: String? = null,
    val personsCount: Int? = null,
    val venueZoneId: Int? = null,
    val specialOccasionId: Int? = null,
    val isNextDay : Boolean? = null,
)
