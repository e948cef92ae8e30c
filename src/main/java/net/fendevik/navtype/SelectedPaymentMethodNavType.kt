package net.fendevik.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import net.fendevik.core.payment.domain.model.SelectedPaymentMethod

/**
 * Bundles store the Parcelable itself; only route strings go through stringSerializer.
 */
class SelectedPaymentMethodNavType(private val stringSerializer: DestinationsNavTypeSerializer<SelectedPaymentMethod>) :
    DestinationsNavType<SelectedPaymentMethod?>() {

    // tell compose how to save this arg
    override fun put(bundle: Bundle, key: String, value: SelectedPaymentMethod?) {
        saveToBundle(bundle, key, value)
    }

    // tell compose how to retrieve this arg
    override fun get(bundle: Bundle, key: String): SelectedPaymentMethod? {
        // Null when the key is absent.
        return bundle.getParcelable(key)
    }

    // describe how to parse a nav string representation of this arg
    override fun parseValue(value: String): SelectedPaymentMethod? {
        // Decoded form of toNavString's null marker; a value serialized to exactly this text reads
        // back as null.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value)
        }
    }

    fun saveToBundle(bundle: Bundle, key: String, value: SelectedPaymentMethod?) {
        bundle.putParcelable(key, value)
    }
    // describe how to represent this argument in nav string
    override fun serializeValue(value: SelectedPaymentMethod?): String = when (value) {
        // Already percent-encoded, so it bypasses encodeForRoute.
        null -> "%02null%03"
        else -> encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): SelectedPaymentMethod? = savedStateHandle.get(key)
}
