/*
 * Converts UiAddressItem values to and from JSON route strings so an address can travel as a
 * navigation argument. toRouteString encodes with the shared JSON instance and fromRouteString
 * decodes it back; a decode failure is logged and replaced by an empty address instead of being
 * thrown.
 */
package com.zenrara.core.navigation.presentation.address

import com.zenrara.address.domain.model.AddressDetails
import com.zenrara.address.presentation.data.UiAddressItem
import com.zenrara.location.domain.model.Location
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.utils.JSON
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class AddressNavType : DestinationsNavTypeSerializer<UiAddressItem> {

    override fun fromRouteString(routeStr: String): UiAddressItem {
        val item = try {
            // Any Exception thrown while decoding is caught, so malformed route text reaches the
            // fallback instead of propagating.
            JSON.decodeFromString<UiAddressItem>(routeStr)
        } catch (exception: Exception) {
            routeStr.logError("Failed to serialize object", exception)
            null
        }
        // An unreadable route falls back to an empty address
        return item ?: UiAddressItem(
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            Location(0.0, 0.0),
            AddressDetails.AddressType.OTHER,
            "",
            "",
            "",
        )
    }

    /**
     * The output must decode with the same JSON instance in fromRouteString, or that route yields
     * the empty fallback.
     */
    override fun toRouteString(value: UiAddressItem): String {
        return JSON.encodeToString(value)
    }
}
