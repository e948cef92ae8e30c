package net.fendevik.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import net.fendevik.smsverification.domain.model.VerifyPhoneNumberArgs

/**
 * Saved and restored as a Parcelable; stringSerializer only handles the route form.
 */
class VerifyPhoneNumberArgsNavType(private val stringSerializer: DestinationsNavTypeSerializer<VerifyPhoneNumberArgs>) :
    DestinationsNavType<VerifyPhoneNumberArgs?>() {

    // tell compose how to save this arg
    override fun put(bundle: Bundle, key: String, value: VerifyPhoneNumberArgs?) {
        saveToBundle(bundle, key, value)
    }

    // tell compose how to retrieve this arg
    override fun get(bundle: Bundle, key: String): VerifyPhoneNumberArgs? {
        // Returns null when nothing is stored under key.
        return bundle.getParcelable(key)
    }

    // describe how to parse a nav string representation of this arg
    override fun parseValue(value: String): VerifyPhoneNumberArgs? {
        // Decoded twin of toNavString's "%02null%03"; matching text skips fromRouteString and
        // yields null.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value)
        }
    }

    fun saveToBundle(bundle: Bundle, key: String, value: VerifyPhoneNumberArgs?) {
        bundle.putParcelable(key, value)
    }
    // describe how to represent this argument in nav string
    override fun serializeValue(value: VerifyPhoneNumberArgs?): String = when (value) {
        // Not passed to encodeForRoute since it is already percent-encoded.
        null -> "%02null%03"
        else -> encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): VerifyPhoneNumberArgs? = savedStateHandle.get(key)
}
