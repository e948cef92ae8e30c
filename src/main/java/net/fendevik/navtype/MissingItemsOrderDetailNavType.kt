/*
 * Converts a nullable MissingItemsOrderDetail navigation argument in two ways: as a Parcelable
 * under a key in a Bundle or SavedStateHandle, and as escaped route text built by the injected
 * serializer.
 */
package net.fendevik.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import android.os.Parcelable
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import net.fendevik.orderdetail.domain.model.MissingItemsOrderDetail

class MissingItemsOrderDetailNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<MissingItemsOrderDetail?>() {
    /**
     * Storing goes through the member extension below, which writes with putParcelable, so get
     * reads the value back under the same key; a null value is stored as a null entry.
     */
    override fun put(
        bundle: Bundle,
        key: String,
        value: MissingItemsOrderDetail?,
    ): Unit = bundle.putMissingItemsOrderDetail(key, value)

    override fun get(
        bundle: Bundle,
        key: String,
    ): MissingItemsOrderDetail? = bundle.getParcelable(key)

    override fun parseValue(value: String): MissingItemsOrderDetail? = if (value == "\u0002null\u0003") {
        null
    } else {
        stringSerializer.fromRouteString(value) as MissingItemsOrderDetail
    }

    fun Bundle.putMissingItemsOrderDetail(
        key: String,
        value: MissingItemsOrderDetail?,
    ) {
        val bundle: Bundle = this
        bundle.putParcelable(key, value)
    }

    /**
     * Null yields a fixed, pre-escaped marker that parseValue checks for before it calls the
     * serializer. Other values are serialized and then escaped.
     */
    override fun serializeValue(value: MissingItemsOrderDetail?): String = if (value == null) {
        "%02null%03"
    } else {
        encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): MissingItemsOrderDetail? = savedStateHandle.get(key)
}
