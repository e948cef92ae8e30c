/*
 * Declares Retrofit suspend endpoints for loyalty offers and points. Each returns a raw Response,
 * so callers must check for success and a null body before mapping the DTO.
 */
package net.fendevik.loyalityprogram.data.remote

import net.fendevik.loyalityprogram.data.remote.model.request.LoyaltyOffersForItemsReq
import net.fendevik.loyalityprogram.data.remote.model.response.dto.LoyaltyOffersResponseDto
import net.fendevik.sidemenu.data.model.dto.LoyaltyPointsDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface LoyaltyApi {
    /**
     * Posts the cart items as the request body and receives offers for those items, in the same
     * response type as getOffers.
     */
    @POST("loyalty/api/Loyalty/offersForItems")
    suspend fun postOffersForItems(@Body cartItems: LoyaltyOffersForItemsReq): Response<LoyaltyOffersResponseDto>

    @GET("loyalty/api/Loyalty/offers")
    suspend fun getOffers(): Response<LoyaltyOffersResponseDto>

    /**
     * The user is identified by a userId HTTP header, not by a path or query value.
     */
    @GET("loyalty/api/Loyalty/points")
    suspend fun getPoints(@Header("userId") userId: String): Response<LoyaltyPointsDto>
}
