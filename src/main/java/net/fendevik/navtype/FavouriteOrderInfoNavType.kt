package net.fendevik.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import net.fendevik.myfavorites.domain.model.FavouriteOrderInfo

/**
 * Parcelable in bundles, serializer text in routes, plus a direct read from SavedStateHandle.
 */
class FavouriteOrderInfoNavType(private val stringSerializer: DestinationsNavTypeSerializer<FavouriteOrderInfo>) :
    DestinationsNavType<FavouriteOrderInfo?>() {

    // tell compose how to save this arg
    override fun put(bundle: Bundle, key: String, value: FavouriteOrderInfo?) {
        saveToBundle(bundle, key, value)
    }

    // tell compose how to retrieve this arg
    override fun get(bundle: Bundle, key: String): FavouriteOrderInfo? {
        // Absent key gives null.
        return bundle.getParcelable(key)
    }

    /**
     * Reads the stored object unchanged, never via parseValue; null when key is missing.
     */
    fun getFromSavedStateHandle(
        savedStateHandle: SavedStateHandle,
        key: String
    ): FavouriteOrderInfo? {
        return savedStateHandle[key]
    }

    // describe how to parse a nav string representation of this arg
    override fun parseValue(value: String): FavouriteOrderInfo? {
        // Decoded form of toNavString's "%02null%03"; both must change together.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value)
        }
    }

    fun saveToBundle(bundle: Bundle, key: String, value: FavouriteOrderInfo?) {
        bundle.putParcelable(key, value)
    }
    // describe how to represent this argument in nav string
    override fun serializeValue(value: FavouriteOrderInfo?): String = when (value) {
        // Pre-encoded marker, so encodeForRoute is skipped.
        null -> "%02null%03"
        else -> encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): FavouriteOrderInfo? = savedStateHandle.get(key)
}
