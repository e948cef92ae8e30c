package net.fendevik.core.shareddata.remote

import net.fendevik.cart.payment.data.remote.model.request.CartSummaryRequest
import net.fendevik.cart.payment.data.remote.model.response.dto.CartSummaryResponseDto
import net.fendevik.rating.data.model.request.SubmitRating
import net.fendevik.rating.data.model.response.OrderNotRatedResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Order rating calls of the app's API (Retrofit). The code gives no paths: each is named after its
 * method, and the backend stand-in serves the same.
 */
interface OrderRatingApi {

    /** The signed-in user's delivered orders that have no rating yet, newest first. */
    @GET("getNotRatedOrders")
    suspend fun getNotRatedOrders(): Response<List<OrderNotRatedResponse>>

    /** The server answers with the rating it stored. */
    @POST("submitRating")
    suspend fun submitRating(@Body rating: SubmitRating): Response<SubmitRating>

    /** Prices a cart from its items: totals, VAT and the cart id to place the order with. */
    @POST("getCartSummary")
    suspend fun getCartSummary(@Body request: CartSummaryRequest): Response<CartSummaryResponseDto>

    /** Deletes a saved delivery address; the answer is JSONP text, cb("S") once it is gone. */
    @GET("deleteDeliveryAddress")
    suspend fun deleteDeliveryAddress(
        @Query("callback") cb: String,
        @Query("addressId") addressId: String,
        @Query("_") id: String,
    ): Response<String>
}
