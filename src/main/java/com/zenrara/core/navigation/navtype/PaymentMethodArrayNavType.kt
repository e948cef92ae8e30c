/*
 * Converts an optional Array<UiPaymentMethod> to and from a navigation argument by serializing
 * each element with the injected serializer. Bundles and SavedStateHandle hold a String array of
 * the element strings, with one string per element in the same order. The route form joins them
 * with "%2C" inside brackets, percent-encodes the whole, and writes null as an encoded marker.
 */
package com.zenrara.core.navigation.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import com.zenrara.payment.presentation.data.UiPaymentMethod

val paymentNavType = PaymentMethodArrayNavType(com.zenrara.core.navigation.presentation.payment.PaymentMethodNavType())

class PaymentMethodArrayNavType(private val serializer: DestinationsNavTypeSerializer<UiPaymentMethod>) : DestinationsNavType<Array<UiPaymentMethod>?>() {

    private fun serializePaymentMethod(item: UiPaymentMethod) = serializer.toRouteString(item)

    private fun serializePaymentMethods(items: Array<UiPaymentMethod>) = Array(items.size) {
        serializePaymentMethod(items[it])
    }

    private fun deserializePaymentMethods(items: Array<String>) = Array(items.size) {
        serializer.fromRouteString(items[it])
    }

    override fun put(bundle: Bundle, key: String, value: Array<UiPaymentMethod>?) = putPaymentMethods(bundle, key, value)

    override fun get(bundle: Bundle, key: String): Array<UiPaymentMethod>? = bundle.getStringArray(key)?.let { deserializePaymentMethods(it) }

    override fun parseValue(value: String): Array<UiPaymentMethod>? = when (value) {
        "\u0002null\u0003" -> null
        "[]" -> emptyArray()
        else -> {
            // "[x%2Cy]" is trimmed to "x%2Cy" and split into two strings. These are then copied
            // into an array so the route path can share deserializePaymentMethods with the bundle
            // path. The "[]" case above keeps a lone empty string from reaching the serializer.
            val selectedItem = value.subSequence(1, value.length - 1).split("%2C")
            deserializePaymentMethods(Array(selectedItem.size) { selectedItem[it] })
        }
    }

    fun putPaymentMethods(bundle: Bundle, key: String, value: Array<UiPaymentMethod>?) = bundle.putStringArray(key, value?.let { serializePaymentMethods(it) })

    override fun get(savedStateHandle: SavedStateHandle, key: String): Array<UiPaymentMethod>? =
        savedStateHandle.get<Array<String>>(key)?.let { deserializePaymentMethods(it) }

    override fun serializeValue(value: Array<UiPaymentMethod>?) = if (value == null) "%02null%03" else encodeForRoute("[${value.joinToString("%2C") { serializePaymentMethod(it) }}]")
}
