package net.fendevik.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import net.fendevik.searchresults.domain.model.SearchQuery

/**
 * Bundles hold SearchQuery as a Parcelable; only routes use stringSerializer.
 */
class SearchQueryNavType(private val stringSerializer: DestinationsNavTypeSerializer<SearchQuery>) :
    DestinationsNavType<SearchQuery?>() {

    // tell compose how to save this arg
    override fun put(bundle: Bundle, key: String, value: SearchQuery?) {
        saveToBundle(bundle, key, value)
    }

    // tell compose how to retrieve this arg
    override fun get(bundle: Bundle, key: String): SearchQuery? {
        // A missing key yields null.
        return bundle.getParcelable(key)
    }

    // describe how to parse a nav string representation of this arg
    override fun parseValue(value: String): SearchQuery? {
        // Raw form of the "%02null%03" marker from toNavString; keep both in step.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value)
        }
    }

    fun saveToBundle(bundle: Bundle, key: String, value: SearchQuery?) {
        bundle.putParcelable(key, value)
    }
    // describe how to represent this argument in nav string
    override fun serializeValue(value: SearchQuery?): String = when (value) {
        // Already percent-encoded, so it skips encodeForRoute.
        null -> "%02null%03"
        else -> encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): SearchQuery? = savedStateHandle.get(key)
}
