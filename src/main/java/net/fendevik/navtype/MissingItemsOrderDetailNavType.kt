package net.fendevik.navtype

import android.os.Bundle
import android.os.Parcelable
import com.ramcosta.composedestinations.navargs.a
import com.ramcosta.composedestinations.navargs.b
import net.fendevik.orderdetail.domain.model.MissingItemsOrderDetail

class MissingItemsOrderDetailNavType(
    private val stringSerializer: b<Parcelable>,
) : a<MissingItemsOrderDetail?>() {
    override fun h(
        bundle: Bundle,
        key: String,
        value: MissingItemsOrderDetail?,
    ): Unit = bundle.putMissingItemsOrderDetail(key, value)

    /**
     * Yields null both for a missing key and for a stored null value.
     */
    override fun a(
        bundle: Bundle,
        key: String,
    ): MissingItemsOrderDetail? = bundle.getParcelable(key)

    /**
     * This marker is the percent-decoded form of the "%02null%03" written by toRouteString; any
     * other value goes to stringSerializer.
     */
    override fun f(value: String): MissingItemsOrderDetail? = if (value == "\u0002null\u0003") {
        null
    } else {
        // Throws ClassCastException when the result is not a MissingItemsOrderDetail.
        stringSerializer.b(value) as MissingItemsOrderDetail
    }

    fun Bundle.putMissingItemsOrderDetail(
        key: String,
        value: MissingItemsOrderDetail?,
    ) {
        val bundle: Bundle = this
        bundle.putParcelable(key, value)
    }

    fun toRouteString(value: MissingItemsOrderDetail?): String = if (value == null) {
        "%02null%03"
    } else {
        com.ramcosta.composedestinations.navargs.utils.a.b(stringSerializer.a(value))
    }
}
