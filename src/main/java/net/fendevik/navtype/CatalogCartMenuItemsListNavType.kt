package net.fendevik.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList

/**
 * Stored in bundles as a Parcelable; stringSerializer handles only the route string.
 */
class CatalogCartMenuItemsListNavType(private val stringSerializer: DestinationsNavTypeSerializer<CatalogCartMenuItemsList>) :
    DestinationsNavType<CatalogCartMenuItemsList?>() {

    // tell compose how to save this arg
    override fun put(bundle: Bundle, key: String, value: CatalogCartMenuItemsList?) {
        saveToBundle(bundle, key, value)
    }

    // tell compose how to retrieve this arg
    override fun get(bundle: Bundle, key: String): CatalogCartMenuItemsList? {
        // Null if no value is stored under key.
        return bundle.getParcelable(key)
    }

    // describe how to parse a nav string representation of this arg
    override fun parseValue(value: String): CatalogCartMenuItemsList? {
        // Control-character marker for null; toNavString writes it as "%02null%03", its
        // percent-encoded form.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value)
        }
    }

    fun saveToBundle(bundle: Bundle, key: String, value: CatalogCartMenuItemsList?) {
        bundle.putParcelable(key, value)
    }
    // describe how to represent this argument in nav string
    override fun serializeValue(value: CatalogCartMenuItemsList?): String = when (value) {
        // Kept out of encodeForRoute; changing it alone breaks null round trips.
        null -> "%02null%03"
        else -> encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): CatalogCartMenuItemsList? = savedStateHandle.get(key)
}
