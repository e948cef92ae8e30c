package net.fendevik.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import net.fendevik.address.presentation.state.AddressState

/**
 * AddressState travels as a Parcelable in bundles and as serializer text in routes.
 */
class AddressStateNavType(private val stringSerializer: DestinationsNavTypeSerializer<AddressState>) :
    DestinationsNavType<AddressState?>() {

    // tell compose how to save this arg
    override fun put(bundle: Bundle, key: String, value: AddressState?) {
        saveToBundle(bundle, key, value)
    }

    // tell compose how to retrieve this arg
    override fun get(bundle: Bundle, key: String): AddressState? {
        return bundle.getParcelable(key)
    }

    // describe how to parse a nav string representation of this arg
    override fun parseValue(value: String): AddressState? {
        // Exact match on the raw marker; toNavString emits it percent-encoded as "%02null%03".
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value)
        }
    }

    fun saveToBundle(bundle: Bundle, key: String, value: AddressState?) {
        bundle.putParcelable(key, value)
    }
    // describe how to represent this argument in nav string
    override fun serializeValue(value: AddressState?): String = when (value) {
        // Already encoded, so it bypasses encodeForRoute; keep it paired with parseValue.
        null -> "%02null%03"
        else -> encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): AddressState? = savedStateHandle.get(key)
}
