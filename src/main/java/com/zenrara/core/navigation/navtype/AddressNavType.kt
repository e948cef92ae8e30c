/*
 * Converts one optional UiAddressItem to and from a navigation argument through the injected
 * serializer's string form. Bundles hold the raw string, routes hold it percent-encoded, and null
 * is written as a marker.
 */
package com.zenrara.core.navigation.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import com.zenrara.address.presentation.data.UiAddressItem

/**
 * The serializer's class is fully qualified because its simple name matches the AddressNavType
 * declared here.
 */
val addressNavType = AddressNavType(com.zenrara.core.navigation.presentation.address.AddressNavType())

class AddressNavType(private val customSerializer: DestinationsNavTypeSerializer<UiAddressItem>) : DestinationsNavType<UiAddressItem?>() {

    override fun put(bundle: Bundle, key: String, value: UiAddressItem?) = putAddress(bundle, key, value)

    override fun get(
        bundle: Bundle,
        key: String
    ): UiAddressItem? {
        // Goes through parseValue, so a stored marker string also yields null. A missing key
        // returns null without parsing.
        return bundle.getString(key)?.let { parseValue(it) }
    }

    // The compared marker is the percent-decoded form of the "%02null%03" that serializeValue
    // emits for null. Any other text goes to the serializer.
    override fun parseValue(value: String): UiAddressItem? = if (value == "\u0002null\u0003") null else customSerializer.fromRouteString(value)

    fun putAddress(bundle: Bundle, key: String, value: UiAddressItem?) {
        bundle.putString(key,value?.let { customSerializer.toRouteString(it) })
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): UiAddressItem? =
        savedStateHandle.get<String>(key)?.let { customSerializer.fromRouteString(it) }

    override fun serializeValue(value: UiAddressItem?) : String {
        return if(value == null) "%02null%03" else encodeForRoute(
            customSerializer.toRouteString(value)
        )
    }
}
