/*
 * Each call is a suspend function that returns the raw Retrofit Response, so a non-2xx answer
 * arrives as a value rather than an exception; toResult in RemoteResults turns it into an Outcome.
 * Arguments travel as URL query parameters. The only exceptions are subscribe and sendPrimeGift,
 * which send their object as the JSON body. Paths are relative, so they resolve against the
 * Retrofit instance's base URL.
 */
package net.fendevik.core.shareddata.remote

import net.fendevik.prime.data.dto.ActivePrimeSubscriptionDetailsDto
import net.fendevik.prime.data.dto.GiftPlanDto
import net.fendevik.prime.data.dto.IsActivePrimeSubscriptionDto
import net.fendevik.prime.data.dto.PrimePlanBenefitsDto
import net.fendevik.prime.data.dto.PrimePlanDto
import net.fendevik.prime.data.dto.PrimePlanPartnersResponseDto
import net.fendevik.prime.data.dto.RedeemPrimeVoucherResponseDto
import net.fendevik.prime.data.dto.SubscribeResponseDto
import net.fendevik.prime.data.dto.SubscriptionDetails
import net.fendevik.primegift.data.dto.PrimeGiftResponseDto
import net.fendevik.primegift.data.dto.SendPrimeGiftReq
import net.fendevik.primegift.data.dto.UserDataDto
import net.fendevik.primegift.data.dto.UserPrimeGiftInvoiceDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The Prime service: status, plans, benefits, partners, subscribing, vouchers and gifts. */
interface PrimeApi {
    @GET("getActiveSubscriptionStatus")
    suspend fun getActiveSubscriptionStatus(@Query("userId") userId: String): Response<IsActivePrimeSubscriptionDto>

    /**
     * Takes the same userId query as the status call above, but answers with the subscription's
     * details rather than only whether one is active.
     */
    @GET("getActivePrimeSubscription")
    suspend fun getActivePrimeSubscription(@Query("userId") userId: String): Response<ActivePrimeSubscriptionDetailsDto>

    @GET("getPrimePlans")
    suspend fun getPrimePlans(@Query("dialingPrefix") dialingPrefix: String): Response<List<PrimePlanDto>>

    /**
     * planId is an Int and goes into the query as its decimal text.
     */
    @GET("getPlanBenefits")
    suspend fun getPlanBenefits(@Query("planId") planId: Int): Response<List<PrimePlanBenefitsDto>>

    @GET("getPlanPartners")
    suspend fun getPlanPartners(
        @Query("dialingPrefix") dialingPrefix: String,
        @Query("page") page: Int? = null,
        @Query("pageSize") pageSize: Int,
    ): Response<PrimePlanPartnersResponseDto>

    @POST("subscribe")
    suspend fun subscribe(@Body details: SubscriptionDetails): Response<SubscribeResponseDto>

    @POST("redeemPrimeVoucher")
    suspend fun redeemPrimeVoucher(
        @Query("dialingPrefix") dialingPrefix: String,
        @Query("voucher") voucher: String,
    ): Response<RedeemPrimeVoucherResponseDto>

    @GET("getGiftPlans")
    suspend fun getGiftPlans(@Query("dialingPrefix") dialingPrefix: String): Response<List<GiftPlanDto>>

    /**
     * The number is put into the query exactly as passed; nothing here formats or checks it.
     */
    @GET("checkUser")
    suspend fun checkUser(@Query("receiverMobileNumber") receiverMobileNumber: String): Response<UserDataDto>

    @POST("sendPrimeGift")
    suspend fun sendPrimeGift(@Body reqDto: SendPrimeGiftReq): Response<PrimeGiftResponseDto>

    /**
     * Unlike the status calls, this one takes no userId argument.
     */
    @GET("getPrimeGiftInvoices")
    suspend fun getPrimeGiftInvoices(): Response<UserPrimeGiftInvoiceDto>
}
