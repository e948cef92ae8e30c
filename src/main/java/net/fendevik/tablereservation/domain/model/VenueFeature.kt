/*
 * A serializable title and description pair; only the description is public, while the title stays
 * private to the class.
 */
package net.fendevik.tablereservation.domain.model

import kotlinx.serialization.Serializable

@Serializable
class VenueFeature(
    private val title: String,
    val description: String,
) {
    companion object {
        fun empty() = VenueFeature("", "")
    }
}
