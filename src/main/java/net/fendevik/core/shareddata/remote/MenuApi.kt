/*
 * Declares suspending Retrofit calls. Each returns a Response, so the caller checks the HTTP
 * status and a possibly null body itself instead of catching an exception for an error code. The
 * three menu list calls take the same three queries and differ only in path and body type.
 */
package net.fendevik.core.shareddata.remote

import net.fendevik.addtocart.domain.entities.MenuItemDetailsV2
import net.fendevik.comboaddtocart.data.model.response.ComboDetailsResponse
import net.fendevik.googlemaps.data.requests.SplRequest
import net.fendevik.googlemaps.data.responses.ConfigResponse
import net.fendevik.googlemaps.data.responses.SplResponse
import net.fendevik.menu.data.model.response.MenuItemDto
import net.fendevik.menu.data.model.response.MenuItemResponseDto
import net.fendevik.menu.data.model.response.MenuResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The menu service (built by ApiServiceModule.provideCoreApi): a restaurant's menu in its current,
 * old and UMC forms, an item's and a combo's details, the app configuration for a location and the
 * short-address lookup. The code names no paths for it, so each path is named after its method.
 */
interface MenuApi {

    @GET("getMenuItems")
    suspend fun getMenuItems(
        @Query("restaurantId") restaurantId: Int,
        @Query("menuClass") menuClass: String,
        @Query("branchId") branchId: String,
    ): Response<MenuItemResponseDto>

    @GET("getOldMenuItems")
    suspend fun getOldMenuItems(
        @Query("restaurantId") restaurantId: Int,
        @Query("menuClass") menuClass: String,
        @Query("branchId") branchId: String,
    ): Response<List<MenuItemDto>>

    @GET("getUmcMenuItems")
    suspend fun getUmcMenuItems(
        @Query("restaurantId") restaurantId: Int,
        @Query("menuClass") menuClass: String,
        @Query("branchId") branchId: String,
    ): Response<MenuResponseDto>

    /**
     * All eight queries are put on the URL by name. restaurantId and version are Ints, while
     * itemId, branchId, combo and userId are Strings.
     */
    @GET("getMenusDetails")
    suspend fun getMenusDetails(
        @Query("language") language: String,
        @Query("itemId") itemId: String,
        @Query("restaurantId") restaurantId: Int,
        @Query("menuClass") menuClass: String,
        @Query("branchId") branchId: String,
        @Query("combo") combo: String,
        @Query("userId") userId: String,
        @Query("version") version: Int,
    ): Response<MenuItemDetailsV2>

    /**
     * Unlike getMenusDetails, this call sends the language as lang and takes no restaurant or
     * branch.
     */
    @GET("getComboMenuDetails")
    suspend fun getComboMenuDetails(
        @Query("comboId") comboId: String,
        @Query("lang") lang: String,
        @Query("menuClass") menuClass: String,
    ): Response<ComboDetailsResponse>

    /**
     * Each Double is written into the query as its text form, for example 24.7 becomes lat=24.7.
     */
    @GET("getAppConfig")
    suspend fun getAppConfig(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
    ): Response<ConfigResponse>

    /**
     * Retrofit leaves a null code or language off the URL. A null splRequest is rejected by
     * Retrofit when it builds the request.
     */
    @POST("postSplRequest")
    suspend fun postSplRequest(
        @Query("code") code: String?,
        @Query("language") language: String?,
        @Body splRequest: SplRequest?,
    ): Response<SplResponse>
}
