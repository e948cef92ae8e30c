package net.fendevik.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import net.fendevik.loyalityprogram.domain.model.CartItemsArgs

/**
 * Bundles store CartItemsArgs through Parcelable; stringSerializer is only for navigation routes.
 */
class CartItemsArgsNavType(private val stringSerializer: DestinationsNavTypeSerializer<CartItemsArgs>) :
    DestinationsNavType<CartItemsArgs?>() {

    // tell compose how to save this arg
    override fun put(bundle: Bundle, key: String, value: CartItemsArgs?) {
        saveToBundle(bundle, key, value)
    }

    // tell compose how to retrieve this arg
    override fun get(bundle: Bundle, key: String): CartItemsArgs? {
        // Absent key gives null.
        return bundle.getParcelable(key)
    }

    // describe how to parse a nav string representation of this arg
    override fun parseValue(value: String): CartItemsArgs? {
        // Percent-decoded form of the null marker; any route text equal to it parses as null.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value)
        }
    }

    fun saveToBundle(bundle: Bundle, key: String, value: CartItemsArgs?) {
        bundle.putParcelable(key, value)
    }
    // describe how to represent this argument in nav string
    override fun serializeValue(value: CartItemsArgs?): String = when (value) {
        // Emitted pre-encoded rather than via encodeForRoute.
        null -> "%02null%03"
        else -> encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): CartItemsArgs? = savedStateHandle.get(key)
}
