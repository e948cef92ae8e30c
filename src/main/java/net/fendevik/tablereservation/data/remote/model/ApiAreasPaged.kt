/*
 * Holds one page of areas decoded from JSON, with paging counts beside the list.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let any of these keys be absent from the JSON.
 */
@Serializable
data class ApiAreasPaged(
    @SerialName("CurrentPage")
    val currentPage: Int? = null,
    @SerialName("PageSize")
    val pageSize: Int? = null,
    @SerialName("TotalRows")
    val totalRows: Int? = null,
    @SerialName("Pages")
    val pages: Int? = null,
    @SerialName("Result")
    val result: List<ApiArea>? = null
)
