package net.fendevik.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import net.fendevik.explore.domain.model.ExploreRestaurantInfo

/**
 * Bundles carry ExploreRestaurantInfo as a Parcelable; only routes use stringSerializer.
 */
class ExploreRestaurantInfoNavType(private val stringSerializer: DestinationsNavTypeSerializer<ExploreRestaurantInfo>) :
    DestinationsNavType<ExploreRestaurantInfo?>() {

    // tell compose how to save this arg
    override fun put(bundle: Bundle, key: String, value: ExploreRestaurantInfo?) {
        saveToBundle(bundle, key, value)
    }

    // tell compose how to retrieve this arg
    override fun get(bundle: Bundle, key: String): ExploreRestaurantInfo? {
        // Yields null for an absent key.
        return bundle.getParcelable(key)
    }

    // describe how to parse a nav string representation of this arg
    override fun parseValue(value: String): ExploreRestaurantInfo? {
        // Raw marker for null; a serialized value equal to it would come back as null.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value)
        }
    }

    fun saveToBundle(bundle: Bundle, key: String, value: ExploreRestaurantInfo?) {
        bundle.putParcelable(key, value)
    }
    // describe how to represent this argument in nav string
    override fun serializeValue(value: ExploreRestaurantInfo?): String = when (value) {
        // Already percent-encoded, so it is not passed through encodeForRoute.
        null -> "%02null%03"
        else -> encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): ExploreRestaurantInfo? = savedStateHandle.get(key)
}
