package net.fendevik.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import net.fendevik.tablereservation.domain.model.Venue

/**
 * Bundles hold the Venue as its route string, so Venue need not be Parcelable.
 */
class TableReservationNavType(private val customSerializer: DestinationsNavTypeSerializer<Venue>) :
    DestinationsNavType<Venue?>() {

    // tell compose how to save this arg
    override fun put(bundle: Bundle, key: String, value: Venue?) {
        saveToBundle(bundle, key, value)
    }

    // tell compose how to retrieve this arg
    override fun get(bundle: Bundle, key: String): Venue? {
        // A null value was stored as a null string, so it comes back null without parsing.
        return bundle.getString(key)?.let {
            parseValue(it)
        }
    }

    // describe how to parse a nav string representation of this arg
    override fun parseValue(value: String): Venue? {
        return if (value == "\u0002null\u0003") {
            null
        } else {
            customSerializer.fromRouteString(value)
        }
    }

    fun saveToBundle(bundle: Bundle, key: String, value: Venue?) {
        // Stored without encodeForRoute; get passes it straight to parseValue.
        bundle.putString(key, value?.let {
            customSerializer.toRouteString(value)
        })
    }
    // describe how to represent this argument in nav string
    override fun serializeValue(value: Venue?): String = when (value) {
        null -> "%02null%03"
        else -> encodeForRoute(customSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): Venue? =
        savedStateHandle.get<String>(key)?.let { parseValue(it) }
}
