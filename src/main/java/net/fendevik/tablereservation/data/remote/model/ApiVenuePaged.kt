/*
 * Holds one page of venues from JSON: Result list plus CurrentPage, PageSize, TotalRows and Pages
 * metadata.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing Result decodes as null, not an empty list.
 */
@Serializable
class ApiVenuePaged(
    @SerialName("CurrentPage")
    val currentPage: Int? = null,
    @SerialName("PageSize")
    val pageSize: Int? = null,
    @SerialName("TotalRows")
    val totalRows: Int? = null,
    @SerialName("Pages")
    val pages: Int? = null,
    @SerialName("Result")
    val result: List<ApiVenue>? = null
)
