package com.zenrara.core.navigation.navtype

import android.os.Bundle
import com.zenrara.payment.presentation.data.UiPaymentMethod

class PaymentMethodArrayNavType(private val serializer: com.ramcosta.composedestinations.navargs.b<UiPaymentMethod>) : com.ramcosta.composedestinations.navargs.a<Array<UiPaymentMethod>?>() {

    private fun serializePaymentMethod(item: UiPaymentMethod) = serializer.a(item)

    private fun serializePaymentMethods(items: Array<UiPaymentMethod>) = Array(items.size) {
        serializePaymentMethod(items[it])
    }

    private fun deserializePaymentMethods(items: Array<String>) = Array(items.size) {
        serializer.b(items[it])
    }

    override fun h(bundle: Bundle, key: String, value: Array<UiPaymentMethod>?) = putPaymentMethods(bundle, key, value)

    override fun a(bundle: Bundle, key: String): Array<UiPaymentMethod>? = bundle.getStringArray(key)?.let { deserializePaymentMethods(it) }

    override fun f(value: String): Array<UiPaymentMethod>? = when (value) {
        "" -> null
        "" -> emptyArray()
        else -> {
            val selectedItem = value.subSequence(1, value.length - 1).split("")
            deserializePaymentMethods(Array(selectedItem.size) { selectedItem[it] })
        }
    }

    fun putPaymentMethods(bundle: Bundle, key: String, value: Array<UiPaymentMethod>?) = bundle.putStringArray(key, value?.let { serializePaymentMethods(it) })

    fun paymentMethodsToString(value: Array<UiPaymentMethod>?) = if (value == null) "" else com.ramcosta.composedestinations.navargs.utils.a.b("[${value.joinToString("") { serializePaymentMethod(it) }}]")
}
