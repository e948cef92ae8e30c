/*
 * Converts a Venue to a JSON route string and back, so a whole Venue can be passed as a navigation
 * argument.
 */
package net.fendevik.tablereservation.serializer

import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.utils.JSON
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import net.fendevik.tablereservation.domain.model.Venue

class VenueNavArgSerializer : DestinationsNavTypeSerializer<Venue> {

    override fun toRouteString(value: Venue): String {
        // Encodes with the same JSON setup that fromRouteString decodes with.
        return JSON.encodeToString(value)
    }

    /**
     * A decode failure is logged along with the raw route string, and the resulting null then
     * makes !! throw a NullPointerException.
     */
    override fun fromRouteString(routeStr: String): Venue = (try {
        JSON.decodeFromString<Venue>(routeStr)
    } catch (e: Exception) {
        routeStr.logError("Failed to serialize object", e)
        null
    })!!
}
