/*
 * Gson holder for an orders response: untyped current orders and history order DTOs.
 */
package net.fendevik.order.data.model

import com.google.gson.annotations.SerializedName

data class AllOrders(
    @SerializedName("currentOrders") private val currentOrders: List<Any>? = null,
    @SerializedName("historyOrders") val historyOrders: List<HistoryOrderDto>? = null
)
