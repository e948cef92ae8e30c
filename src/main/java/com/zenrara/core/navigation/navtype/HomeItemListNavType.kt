/*
 * Converts an optional ArrayList<UiBranchItem> to and from a navigation argument by serializing
 * each item with the injected serializer. Bundles and SavedStateHandle hold an ArrayList of the
 * item strings in list order. The route form joins them with "%2C" inside square brackets,
 * percent-encodes the whole, and writes null as an encoded marker.
 */
package com.zenrara.core.navigation.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import com.zenrara.home.presentation.data.UiBranchItem

val branchesNavType = HomeItemListNavType(com.zenrara.core.navigation.presentation.home.HomeArgsNavType())

class HomeItemListNavType(private val serializer: DestinationsNavTypeSerializer<UiBranchItem>) : DestinationsNavType<ArrayList<UiBranchItem>?>() {

    private fun serializeItem(item: UiBranchItem) = serializer.toRouteString(item)

    private fun serializeItems(items: ArrayList<UiBranchItem>) = kotlin.collections.arrayListOf<String>().apply { items.forEach { add(serializeItem(it)) } }

    private fun deserializeItems(items: List<String>) = kotlin.collections.arrayListOf<UiBranchItem>().apply { items.forEach { add(serializer.fromRouteString(it)) } }

    override fun put(bundle: Bundle, key: String, value: ArrayList<UiBranchItem>?) = putItemList(bundle, key, value)

    override fun get(bundle: Bundle, key: String): ArrayList<UiBranchItem>? = bundle.getStringArrayList(key)?.let { deserializeItems(it) }

    // Expects the text to be wrapped in brackets. "[a%2Cb]" loses its first and last characters
    // and splits into "a" and "b", giving two items. "[]" is matched first because splitting its
    // empty inside would hand the serializer one empty string.
    override fun parseValue(value: String): ArrayList<UiBranchItem>? = when (value) {
        "\u0002null\u0003" -> null
        "[]" -> arrayListOf()
        else -> deserializeItems(value.subSequence(1, value.length - 1).split("%2C"))
    }

    fun putItemList(bundle: Bundle, key: String, value: ArrayList<UiBranchItem>?) = bundle.putStringArrayList(key, value?.let { serializeItems(it) })

    override fun get(savedStateHandle: SavedStateHandle, key: String): ArrayList<UiBranchItem>? =
        savedStateHandle.get<ArrayList<String>>(key)?.let { deserializeItems(it) }

    override fun serializeValue(value: ArrayList<UiBranchItem>?) = if (value == null) "%02null%03" else encodeForRoute("[${value.joinToString("%2C") { serializeItem(it) }}]")
}
