/*
 * Declares the Retrofit calls for favourite orders, in two path families. The order/api family
 * names the user in a userId header and the order in a query value. The new-order family puts its
 * ids in the URL path and sends no user header. Every method returns the raw Response, so callers
 * check isSuccessful and handle a null body.
 */
package net.fendevik.core.shareddata.remote

import net.fendevik.cart.v2.data.remote.dto.FavouriteOrderDetailsDto
import net.fendevik.catalogcart.data.remote.dto.ReorderFavCatalogOrderResponseDto
import net.fendevik.core.shareddata.remote.model.RestaurantDto
import net.fendevik.myfavorites.data.remote.model.GeneralFavouriteCartResponse
import net.fendevik.myfavorites.data.remote.model.dto.FavoritesOrdersDto
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FavoritesApi {

    /**
     * The user goes in a nullable userId header, which Retrofit leaves out when it is null. One
     * path serves check, add and delete, told apart only by the HTTP verb.
     */
    @GET("order/api/order/favorite/is-favorite")
    suspend fun isFavoriteOrder(
        @Header("userId") userId: String?,
        @Query("orderId") orderId: String,
    ): Response<Boolean>

    @POST("order/api/order/favorite")
    suspend fun addFavoriteOrder(
        @Header("userId") userId: String?,
        @Query("orderId") orderId: String,
    ): Response<GeneralFavouriteCartResponse>

    @DELETE("order/api/order/favorite")
    suspend fun deleteFavoriteOrder(
        @Header("userId") userId: String?,
        @Query("orderId") orderId: String,
    ): Response<Unit>

    /**
     * Latitude and longitude are strings and are sent exactly as given.
     */
    @GET("order/api/order/favorite")
    suspend fun getFavoriteOrders(
        @Header("userId") userId: String?,
        @Query("lat") latitude: String,
        @Query("lon") longitude: String
    ): Response<List<RestaurantDto>>

    @GET("order/api/order/favorite/cart")
    suspend fun getFavoriteOrderCart(
        @Header("userId") userId: String?,
        @Query("orderId") orderId: String,
        @Query("branchId") branchId: String
    ): Response<FavouriteOrderDetailsDto>

    /**
     * From here on, ids are URL path segments, and no userId header is added by these
     * declarations.
     */
    @GET("new-order/api/v4/favorite/{order-id}/is-favorite")
    suspend fun isFavoriteOrderV4(
        @Path("order-id") orderId: String
    ): Response<Boolean>

    @POST("new-order/api/v4/favorite/{order-id}/create")
    suspend fun createFavoriteOrder(
        @Path("order-id") orderId: String
    ): Response<Unit>

    @DELETE("new-order/api/v4/favorite/{order-id}/remove")
    suspend fun removeFavoriteOrder(
        @Path("order-id") orderId: String
    ): Response<Unit>

    @GET("new-order/api/v4/favorite/all")
    suspend fun getAllFavoriteOrders(): Response<List<FavoritesOrdersDto>>

    /**
     * Both ids fill path segments in the order shown: order "7" at branch "3" requests
     * new-order/api/v4/favorite/7/3/add-to-cart.
     */
    @GET("new-order/api/v4/favorite/{order-id}/{branch-id}/add-to-cart")
    suspend fun addFavoriteOrderToCartV4(
        @Path("order-id") orderId: String,
        @Path("branch-id") branchId: String
    ): Response<FavouriteOrderDetailsDto>

    /**
     * The path puts longitude before latitude. Restaurant 12 at latitude 24.7, longitude 46.7
     * becomes new-order/api/v4/favorite/12/46.7/24.7/restaurant-details, using each Double's
     * string form.
     */
    @GET("new-order/api/v4/favorite/{restaurant-id}/{longitude}/{latitude}/restaurant-details")
    suspend fun getFavoriteRestaurantDetails(
        @Path("restaurant-id") restaurantId: Int,
        @Path("longitude") longitude: Double,
        @Path("latitude") latitude: Double
    ): Response<RestaurantDto>

    /**
     * Uses the same path shape as addFavoriteOrderToCartV4 but on v5, and answers with a different
     * DTO, so the two are not interchangeable for callers.
     */
    @GET("new-order/api/v5/favorite/{order-id}/{branch-id}/add-to-cart")
    suspend fun addFavoriteOrderToCart(
        @Path("order-id") orderId: String,
        @Path("branch-id") branchId: String
    ): Response<ReorderFavCatalogOrderResponseDto>
}
