/*
 * Lets an optional array of UiPaymentMethod travel as a navigation argument in two forms. In a
 * Bundle, the injected serializer turns each item into bytes and wraps them in a private
 * Parcelable holder. Reading unwraps and deserializes the items in the same order. In a route
 * string, the serialized items are joined by the encoded comma "%2C" inside brackets, and
 * parseValue reverses this. A null array is written as an empty string and read back as null.
 */
package com.zenrara.core.navigation.navtype

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.zenrara.core.navigation.navargs.ktxserializable.KtxSerializer
import com.zenrara.payment.presentation.data.UiPaymentMethod
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class UiPaymentMethodArrayNavType(
    private val serializer: KtxSerializer,
) : DestinationsNavType<Array<UiPaymentMethod>?>() {
    override fun put(
        bundle: Bundle,
        key: String,
        value: Array<UiPaymentMethod>?,
    ) {
        bundle.putParcelableArray(key, value?.toParcelables())
    }

    override fun get(
        bundle: Bundle,
        key: String,
    ): Array<UiPaymentMethod>? =
        bundle.getParcelableArray(key)?.fromParcelables()

    override fun parseValue(value: String): Array<UiPaymentMethod>? {
        if (value == "") return null
        if (value == "[]") return emptyArray()

        // Drops the first and last characters, which are the brackets, and splits on the encoded
        // comma. For example, "[a%2Cb]" yields "a" and "b", and each is deserialized in order.
        val items =
            value
                .substring(1, value.length - 1)
                .split("%2C")
                .map { serializer.deserialize<UiPaymentMethod>(it) }

        return items.toTypedArray()
    }

    override fun serializeValue(value: Array<UiPaymentMethod>?): String {
        if (value == null) return ""
        // bracketed list of the serialized items, encoded for use in a route
        val serializedItems = value.joinToString("%2C") { serializer.serialize(it) }
        return encodeForRoute("[$serializedItems]")
    }

    private fun Array<UiPaymentMethod>.toParcelables(): Array<out Parcelable?> =
        Array(size) { ParcelableByteArray(serializer.serializeBytes(get(it))) }

    private fun Array<out Parcelable>.fromParcelables(): Array<UiPaymentMethod> =
        Array(size) { serializer.deserializeBytes(bytes = (get(it) as ParcelableByteArray).bytes) }

    private class ParcelableByteArray(
        val bytes: ByteArray,
    ) : Parcelable {
        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeByteArray(bytes)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ParcelableByteArray> =
                object : Parcelable.Creator<ParcelableByteArray> {
                    // Reads back the single byte array written by writeToParcel.
                    override fun createFromParcel(src: Parcel) = ParcelableByteArray(src.createByteArray()!!)

                    override fun newArray(size: Int) = arrayOfNulls<ParcelableByteArray>(size)
                }
        }
    }
}
