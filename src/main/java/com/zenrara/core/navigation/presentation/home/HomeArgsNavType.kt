/*
 * Converts UiBranchItem navigation arguments to and from JSON route strings through the shared
 * JSON instance, so an item can travel inside a destination route.
 */
package com.zenrara.core.navigation.presentation.home

import com.zenrara.home.presentation.data.UiBranchItem
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.utils.JSON
import kotlinx.serialization.encodeToString

class HomeArgsNavType : DestinationsNavTypeSerializer<UiBranchItem> {

    /**
     * Decoding never throws. Any exception is logged against the raw string, and the method falls
     * back to a placeholder item built from zero and empty values.
     */
    override fun fromRouteString(routeStr: String): UiBranchItem {
        return try {
            val json = JSON
            json.decodeFromString<UiBranchItem>(routeStr)
        } catch (e: Exception) {
            routeStr.logError("Failed to serialize object", e)
            null
        } ?: UiBranchItem(0L, "", "", false, false, "", 0L, "")
    }

    /**
     * Uses the same JSON setup as decoding, so encoded items can be read back.
     */
    override fun toRouteString(value: UiBranchItem): String {
        val json = JSON
        return json.encodeToString<UiBranchItem>(
            value
        )
    }
}
