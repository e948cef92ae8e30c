package net.fendevik.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import net.fendevik.trackdriver.domain.model.TrackInfo

/**
 * put and get keep TrackInfo as a Parcelable; stringSerializer is used only for route text.
 */
class TrackInfoNavType(private val stringSerializer: DestinationsNavTypeSerializer<TrackInfo>) :
    DestinationsNavType<TrackInfo?>() {

    // tell compose how to save this arg
    override fun put(bundle: Bundle, key: String, value: TrackInfo?) {
        saveToBundle(bundle, key, value)
    }

    // tell compose how to retrieve this arg
    override fun get(bundle: Bundle, key: String): TrackInfo? {
        return bundle.getParcelable(key)
    }

    // describe how to parse a nav string representation of this arg
    override fun parseValue(value: String): TrackInfo? {
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value)
        }
    }

    fun saveToBundle(bundle: Bundle, key: String, value: TrackInfo?) {
        bundle.putParcelable(key, value)
    }
    // describe how to represent this argument in nav string
    override fun serializeValue(value: TrackInfo?): String = when (value) {
        // Must match parseValue's marker, or the null marker reaches fromRouteString as text.
        null -> "%02null%03"
        else -> encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): TrackInfo? = savedStateHandle.get(key)
}
