package com.zenrara.core.navigation.navtype

import android.os.Bundle
import com.zenrara.address.presentation.data.UiAddressItem

class AddressNavType(private val customSerializer: com.ramcosta.composedestinations.navargs.b<UiAddressItem>) : com.ramcosta.composedestinations.navargs.a<UiAddressItem?>() {

    override fun h(bundle: Bundle, key: String, value: UiAddressItem?) = putAddress(bundle, key, value)

    override fun a(
        bundle: Bundle,
        key: String
    ): UiAddressItem? {
        return bundle.getString(key)?.let { f(it) }
    }

    override fun f(value: String): UiAddressItem? = if (value == "") null else customSerializer.b(value)

    fun putAddress(bundle: Bundle, key: String, value: UiAddressItem?) {
        bundle.putString(key,value?.let { customSerializer.a(it) })
    }

    fun addressToString(value: UiAddressItem?) : String {
        return if(value == null) "" else com.ramcosta.composedestinations.navargs.utils.a.b(
            customSerializer.a(value)
        )
    }
}
