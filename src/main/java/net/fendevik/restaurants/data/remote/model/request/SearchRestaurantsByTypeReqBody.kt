/*
 * Gson-serialized request body for searching restaurants by type, paged by page with a fixed page
 * size.
 */
package net.fendevik.restaurants.data.remote.model.request

import com.google.gson.annotations.SerializedName

/**
 * pageSize is a val defaulting to 50, so callers can only move page; bannerId defaults to -1
 * rather than null.
 */
data class SearchRestaurantsByTypeReqBody(
    @SerializedName("page")
    var page: Int = 0,
    @SerializedName("pageSize")
    val pageSize: Int = 50,
    @SerializedName("searchText")
    var searchText: String = "",
    @SerializedName("attributeGroupId")
    var attributeGroupId: Int? = null,
    @SerializedName("bannerType")
    var bannerType: String = "",
    @SerializedName("bannerId")
    var bannerId: Int? = -1,
)
