/*
 * Gson maps these fields to JSON keys; page and searchText can be reassigned after construction,
 * while pageSize is set once (default 50).
 */
package net.fendevik.searchresults.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class SearchNearestRestaurantsReqBody(
    @SerializedName("page")
    var page: Int = 0,
    @SerializedName("pageSize")
    val pageSize: Int = 50,
    @SerializedName("searchText")
    var searchText: String = ""
)
