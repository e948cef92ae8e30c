/*
 * Carries a nullable PrimePlanInfo between screens. The Bundle and SavedStateHandle paths store it
 * as a Parcelable, and the route paths serialize it to escaped text and parse it back.
 */
package net.fendevik.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import android.os.Parcelable
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import net.fendevik.primegift.domain.model.PrimePlanInfo

class PrimePlanInfoNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<PrimePlanInfo?>() {
    override fun put(
        bundle: Bundle,
        key: String,
        value: PrimePlanInfo?,
    ): Unit = bundle.putPrimePlanInfo(key, value)

    override fun get(
        bundle: Bundle,
        key: String,
    ): PrimePlanInfo? = bundle.getParcelable(key)

    /**
     * Null is returned only for the exact marker text. Anything else is handed to the serializer
     * and cast, which throws on a type mismatch.
     */
    override fun parseValue(value: String): PrimePlanInfo? = if (value == "\u0002null\u0003") {
        null
    } else {
        stringSerializer.fromRouteString(value) as PrimePlanInfo
    }

    fun Bundle.putPrimePlanInfo(
        key: String,
        value: PrimePlanInfo?,
    ) {
        val bundle: Bundle = this
        bundle.putParcelable(key, value)
    }

    override fun serializeValue(value: PrimePlanInfo?): String = if (value == null) {
        "%02null%03"
    } else {
        encodeForRoute(stringSerializer.toRouteString(value))
    }

    /**
     * Reads the stored PrimePlanInfo directly. A missing key gives null, which fits the nullable
     * argument type.
     */
    override fun get(savedStateHandle: SavedStateHandle, key: String): PrimePlanInfo? = savedStateHandle.get(key)
}
