/*
 * Gson-mapped page of my orders whose conversion keeps only rows that map to a domain order, plus
 * paging counts and flags.
 */
package net.fendevik.order.data.model

import com.google.gson.annotations.SerializedName
import net.fendevik.order.domain.model.MyOrdersResponse

data class MyOrdersResponseDto(
    @SerializedName("currentPage") val currentPage: Int? = null,
    @SerializedName("currentPageSize") val currentPageSize: Int? = null,
    @SerializedName("result") val result: List<MyOrdersDto>,
    @SerializedName("rowsCount") val rowsCount: Int? = null,
    @SerializedName("pages") val pages: Int? = null,
    @SerializedName("hasFirst") val hasFirst: Boolean? = null,
    @SerializedName("hasLast") val hasLast: Boolean? = null
) {
    fun toDomainModel(): MyOrdersResponse {
        return MyOrdersResponse(
            myOrders = result.mapNotNull { it.toDomainModel() },
            numberOfPages =pages ?: 0,
            hasFirst = hasFirst ?: false,
            hasLast = hasLast ?: false,
        )
    }
}
