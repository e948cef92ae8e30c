package net.fendevik.navtype

import android.os.Bundle
import android.os.Parcelable
import com.ramcosta.composedestinations.navargs.a
import com.ramcosta.composedestinations.navargs.b
import net.fendevik.orderdetail.domain.model.OrderInfo

class OrderInfoNavType(
    private val stringSerializer: b<Parcelable>,
) : a<OrderInfo?>() {
    override fun h(
        bundle: Bundle,
        key: String,
        value: OrderInfo?,
    ): Unit = bundle.putOrderInfo(key, value)

    /**
     * Yields null both for a missing key and for a stored null.
     */
    override fun a(
        bundle: Bundle,
        key: String,
    ): OrderInfo? = bundle.getParcelable(key)

    /**
     * Null marker; toRouteString writes it percent-encoded as "%02null%03".
     */
    override fun f(value: String): OrderInfo? = if (value == "\u0002null\u0003") {
        null
    } else {
        // A result of another type fails here with ClassCastException.
        stringSerializer.b(value) as OrderInfo
    }

    fun Bundle.putOrderInfo(
        key: String,
        value: OrderInfo?,
    ) {
        val bundle: Bundle = this
        bundle.putParcelable(key, value)
    }

    fun toRouteString(value: OrderInfo?): String = if (value == null) {
        "%02null%03"
    } else {
        com.ramcosta.composedestinations.navargs.utils.a.b(stringSerializer.a(value))
    }
}
