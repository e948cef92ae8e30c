package net.fendevik.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * Double is kept in bundles through Serializable, not a primitive double, so null can be stored.
 */
class DoubleNavType(private val stringSerializer: DestinationsNavTypeSerializer<Double>) :
    DestinationsNavType<Double?>() {

    // tell compose how to save this arg
    override fun put(bundle: Bundle, key: String, value: Double?) {
        saveToBundle(bundle, key, value)
    }

    // tell compose how to retrieve this arg
    override fun get(bundle: Bundle, key: String): Double? {
        // A missing key gives null; a non-Double under key throws on the cast.
        return bundle.getSerializable(key) as Double?
    }

    // describe how to parse a nav string representation of this arg
    override fun parseValue(value: String): Double? {
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value)
        }
    }

    fun saveToBundle(bundle: Bundle, key: String, value: Double?) {
        bundle.putSerializable(key, value)
    }
    // describe how to represent this argument in nav string
    override fun serializeValue(value: Double?): String = when (value) {
        // Percent-encoded null marker, matched raw in parseValue.
        null -> "%02null%03"
        else -> encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): Double? = savedStateHandle.get(key)
}
