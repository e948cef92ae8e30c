package net.fendevik.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import net.fendevik.cart.v2.domain.model.CartRestaurant

/**
 * Parcelable in bundles, serializer text in routes; getFromSavedStateHandle adds a third read
 * path.
 */
class CartRestaurantNavType(private val stringSerializer: DestinationsNavTypeSerializer<CartRestaurant>) :
    DestinationsNavType<CartRestaurant?>() {

    // tell compose how to save this arg
    override fun put(bundle: Bundle, key: String, value: CartRestaurant?) {
        saveToBundle(bundle, key, value)
    }

    // tell compose how to retrieve this arg
    override fun get(bundle: Bundle, key: String): CartRestaurant? {
        return bundle.getParcelable(key)
    }

    /**
     * Returns the object stored under key as is, with no parsing; null when the key is absent.
     */
    fun getFromSavedStateHandle(
        savedStateHandle: SavedStateHandle,
        key: String
    ): CartRestaurant? {
        return savedStateHandle.get(key)
    }

    // describe how to parse a nav string representation of this arg
    override fun parseValue(value: String): CartRestaurant? {
        // Raw marker matching toNavString's percent-encoded null.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value)
        }
    }

    fun saveToBundle(bundle: Bundle, key: String, value: CartRestaurant?) {
        bundle.putParcelable(key, value)
    }
    // describe how to represent this argument in nav string
    override fun serializeValue(value: CartRestaurant?): String = when (value) {
        // Pre-encoded, so it skips encodeForRoute.
        null -> "%02null%03"
        else -> encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): CartRestaurant? = savedStateHandle.get(key)
}
