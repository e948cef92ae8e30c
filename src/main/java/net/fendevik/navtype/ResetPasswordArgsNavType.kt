/*
 * Handles a nullable ResetPasswordArgs as a navigation argument. put and get keep it as a
 * Parcelable under a key, while serializeValue and parseValue move it through route text using the
 * injected serializer.
 */
package net.fendevik.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import android.os.Parcelable
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import net.fendevik.resetpassword.domain.model.ResetPasswordArgs

class ResetPasswordArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<ResetPasswordArgs?>() {
    override fun put(
        bundle: Bundle,
        key: String,
        value: ResetPasswordArgs?,
    ): Unit = bundle.putResetPasswordArgs(key, value)

    override fun get(
        bundle: Bundle,
        key: String,
    ): ResetPasswordArgs? = bundle.getParcelable(key)

    /**
     * The text is compared with the null marker before the serializer runs, so null never reaches
     * fromRouteString; a wrongly typed result makes the cast throw.
     */
    override fun parseValue(value: String): ResetPasswordArgs? = if (value == "\u0002null\u0003") {
        null
    } else {
        stringSerializer.fromRouteString(value) as ResetPasswordArgs
    }

    fun Bundle.putResetPasswordArgs(
        key: String,
        value: ResetPasswordArgs?,
    ) {
        val bundle: Bundle = this
        bundle.putParcelable(key, value)
    }

    /**
     * Null becomes a fixed marker written already escaped. Non-null values are serialized and then
     * escaped.
     */
    override fun serializeValue(value: ResetPasswordArgs?): String = if (value == null) {
        "%02null%03"
    } else {
        encodeForRoute(stringSerializer.toRouteString(value))
    }

    /**
     * The SavedStateHandle path skips route parsing and returns whatever is stored under the key,
     * or null if nothing is.
     */
    override fun get(savedStateHandle: SavedStateHandle, key: String): ResetPasswordArgs? = savedStateHandle.get(key)
}
