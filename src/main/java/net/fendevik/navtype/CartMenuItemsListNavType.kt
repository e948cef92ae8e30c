package net.fendevik.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import net.fendevik.cart.v2.domain.model.CartMenuItemsList

/**
 * put and get never call stringSerializer; CartMenuItemsList crosses bundles as a Parcelable.
 */
class CartMenuItemsListNavType(private val stringSerializer: DestinationsNavTypeSerializer<CartMenuItemsList>) :
    DestinationsNavType<CartMenuItemsList?>() {

    // tell compose how to save this arg
    override fun put(bundle: Bundle, key: String, value: CartMenuItemsList?) {
        saveToBundle(bundle, key, value)
    }

    // tell compose how to retrieve this arg
    override fun get(bundle: Bundle, key: String): CartMenuItemsList? {
        return bundle.getParcelable(key)
    }

    // describe how to parse a nav string representation of this arg
    override fun parseValue(value: String): CartMenuItemsList? {
        // Same marker as toNavString's "%02null%03" once its percent escapes are decoded.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value)
        }
    }

    fun saveToBundle(bundle: Bundle, key: String, value: CartMenuItemsList?) {
        bundle.putParcelable(key, value)
    }
    // describe how to represent this argument in nav string
    override fun serializeValue(value: CartMenuItemsList?): String = when (value) {
        // Already percent-encoded, so keep it out of encodeForRoute and in step with parseValue.
        null -> "%02null%03"
        else -> encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): CartMenuItemsList? = savedStateHandle.get(key)
}
