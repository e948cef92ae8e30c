/*
 * Maps a nullable OrderInfo navigation argument to and from a Bundle or SavedStateHandle as a
 * Parcelable, and to and from route text through the injected serializer.
 */
package net.fendevik.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import android.os.Parcelable
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import net.fendevik.orderdetail.domain.model.OrderInfo

class OrderInfoNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<OrderInfo?>() {
    override fun put(
        bundle: Bundle,
        key: String,
        value: OrderInfo?,
    ): Unit = bundle.putOrderInfo(key, value)

    override fun get(
        bundle: Bundle,
        key: String,
    ): OrderInfo? = bundle.getParcelable(key)

    /**
     * The marker string means null. Otherwise the serializer decodes the text, and the cast fails
     * if the result is not an OrderInfo.
     */
    override fun parseValue(value: String): OrderInfo? = if (value == "\u0002null\u0003") {
        null
    } else {
        stringSerializer.fromRouteString(value) as OrderInfo
    }

    /**
     * This is a member extension, so it can be called only inside this class; put relies on it to
     * write the value with putParcelable.
     */
    fun Bundle.putOrderInfo(
        key: String,
        value: OrderInfo?,
    ) {
        val bundle: Bundle = this
        bundle.putParcelable(key, value)
    }

    override fun serializeValue(value: OrderInfo?): String = if (value == null) {
        "%02null%03"
    } else {
        encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): OrderInfo? = savedStateHandle.get(key)
}
