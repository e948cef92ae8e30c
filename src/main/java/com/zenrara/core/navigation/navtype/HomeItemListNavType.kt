package com.zenrara.core.navigation.navtype

import android.os.Bundle
import com.zenrara.home.presentation.data.UiBranchItem

class HomeItemListNavType(private val serializer: com.ramcosta.composedestinations.navargs.b<UiBranchItem>) : com.ramcosta.composedestinations.navargs.a<ArrayList<UiBranchItem>?>() {

    private fun serializeItem(item: UiBranchItem) = serializer.a(item)

    private fun serializeItems(items: ArrayList<UiBranchItem>) = kotlin.collections.arrayListOf<String>().apply { items.forEach { add(serializeItem(it)) } }

    private fun deserializeItems(items: List<String>) = kotlin.collections.arrayListOf<UiBranchItem>().apply { items.forEach { add(serializer.b(it)) } }

    override fun h(bundle: Bundle, key: String, value: ArrayList<UiBranchItem>?) = putItemList(bundle, key, value)

    override fun a(bundle: Bundle, key: String): ArrayList<UiBranchItem>? = bundle.getStringArrayList(key)?.let { deserializeItems(it) }

    override fun f(value: String): ArrayList<UiBranchItem>? = when (value) {
        "" -> null
        "" -> arrayListOf()
        else -> deserializeItems(value.subSequence(1, value.length - 1).split(""))
    }

    fun putItemList(bundle: Bundle, key: String, value: ArrayList<UiBranchItem>?) = bundle.putStringArrayList(key, value?.let { serializeItems(it) })

    fun itemListToString(value: ArrayList<UiBranchItem>?) = if (value == null) "" else com.ramcosta.composedestinations.navargs.utils.a.b("[${value.joinToString("") { serializeItem(it) }}]")
}
