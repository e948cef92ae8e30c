package net.fendevik.core.shareddata.remote

import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.model.ScheduleOrderDatesResponse
import net.fendevik.cart.payment.data.remote.model.request.PlaceOrderRequest
import net.fendevik.cart.payment.data.remote.model.request.UmcCartSummaryRequest
import net.fendevik.cart.payment.data.remote.model.request.UmcPlaceOrderRequest
import net.fendevik.cart.payment.data.remote.model.response.dto.CartSummaryResponseDto
import net.fendevik.cart.payment.data.remote.model.response.dto.PaymentMethodResponseDto
import net.fendevik.cart.payment.data.remote.model.response.dto.PlaceOrderResponseDto
import net.fendevik.changepassword.data.remote.model.request.ChangePasswordRequest
import net.fendevik.core.shareddata.remote.responses.AccessTokenResponse
import net.fendevik.core.shareddata.remote.responses.CustomerResponse
import net.fendevik.core.shareddata.remote.responses.JwtToken
import net.fendevik.googlemaps.data.responses.DeliveryChargeResponse
import net.fendevik.login.data.request.OtpLoginRequest
import net.fendevik.orderdetail.data.remote.model.request.CreditCardRequest
import net.fendevik.orderdetail.data.remote.model.request.AddDriverTipRequest
import net.fendevik.orderdetail.data.remote.model.request.MissingItemsRequest
import net.fendevik.orderdetail.data.remote.model.request.UpdatePaymentStatusRequest
import net.fendevik.orderdetail.data.remote.model.response.CheckoutTokenResponse
import net.fendevik.orderdetail.data.remote.model.response.MadaSdkTokenResponse
import net.fendevik.login.data.response.OtpResponse
import net.fendevik.otp.domain.models.requests.SendOtpCodeRequest
import net.fendevik.otp.domain.models.responses.OtpResendResponse
import net.fendevik.resetpassword.data.remote.request.ForgetPasswordRequest
import net.fendevik.resetpassword.data.remote.request.ResetPasswordRequest
import net.fendevik.resetpassword.data.remote.response.StatusResponse
import net.fendevik.signup.data.remote.model.request.SignUpRequest
import net.fendevik.signup.data.remote.model.response.User
import net.fendevik.smsverification.data.remote.requests.CreateDeviceTokenReq
import net.fendevik.smsverification.data.remote.requests.SMSVerifyReq
import net.fendevik.smsverification.data.remote.requests.SendPassCodeReq
import net.fendevik.smsverification.data.remote.responses.CreateDeviceTokenResponse
import net.fendevik.wallet.sendcredit.data.request.SendCreditRequest
import net.fendevik.wallet.sendcredit.domain.model.TransferWalletResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * The app's sign-in and account API (Retrofit). The code gives no paths: each is named after its
 * method, and the backend stand-in serves the same.
 */
interface AuthApiService {

    /** Tells whether the number signs in by OTP (and sends the code) or by password. */
    @POST("preAuthOtpLogin")
    suspend fun preAuthOtpLogin(@Body requestBody: OtpLoginRequest): Response<OtpResponse>

    /** Password grant: the client is the site name. */
    @FormUrlEncoded
    @POST("requestAccessToken")
    suspend fun requestAccessToken(
        @Field("client") client: String,
        @Field("grant_type") grantType: String,
        @Field("username") username: String,
        @Field("password") password: String,
    ): Response<AccessTokenResponse>

    /** The same password grant, with the OTP code as the password. */
    @FormUrlEncoded
    @POST("requestAccessTokenByOtp")
    suspend fun requestAccessTokenByOtp(
        @Field("client") appId: String,
        @Field("grant_type") grantType: String,
        @Field("username") username: String,
        @Field("password") password: String,
    ): Response<AccessTokenResponse>

    @POST("resendOtp")
    suspend fun resendOtp(@Body request: SendOtpCodeRequest): Response<OtpResendResponse>

    @GET("getCurrentCustomer")
    suspend fun getCurrentCustomer(@Header("Authorization") authorization: String): Response<CustomerResponse>

    /** The user's JWT for the access token; its claims carry the Prime expiry. */
    @GET("v2/auth/jwt/token")
    suspend fun getJwtToken(@Header("Authorization") authorization: String): Response<JwtToken>

    @POST("signUp")
    suspend fun signUp(@Body request: SignUpRequest): Response<User>

    /** Sends the sign-up pass code by SMS. */
    @POST("activateRegistrationByToken")
    suspend fun activateRegistrationByToken(@Body request: SendPassCodeReq): Response<StatusResponse>

    /** Activates the account with the pass code from the SMS. */
    @POST("activateRegistration")
    suspend fun activateRegistration(@Body request: SMSVerifyReq): Response<StatusResponse>

    @POST("createDeviceToken")
    suspend fun createDeviceToken(@Body request: CreateDeviceTokenReq): Response<CreateDeviceTokenResponse>

    /** Sends the password-reset code by SMS. */
    @POST("forgetPassword")
    suspend fun forgetPassword(@Body request: ForgetPasswordRequest): Response<StatusResponse>

    @POST("resetPassword")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): Response<StatusResponse>

    @POST("changePassword")
    suspend fun changePassword(@Body body: ChangePasswordRequest): Response<StatusResponse>

    /** Order details: the driver's tip, cancelling a scheduled order, missing items, the invoice. */
    @POST("addDriverTip")
    suspend fun addDriverTip(@Body request: AddDriverTipRequest): Response<Unit>

    @DELETE("deleteDriverTip/{driverId}")
    suspend fun deleteDriverTip(@Path("driverId") driverId: String): Response<Unit>

    @PUT("cancelOrder/{id}")
    suspend fun cancelOrder(@Path("id") id: Int): Response<Unit>

    @POST("reportMissingItems")
    suspend fun reportMissingItems(
        @Header("Accept-Language") language: String,
        @Body request: MissingItemsRequest,
    ): Response<Unit>

    @Streaming
    @GET("downloadInvoice/{orderId}")
    suspend fun downloadInvoice(@Path("orderId") orderId: String): Response<ResponseBody>

    /** Paying an unpaid order: the hosted page's transaction, the card SDK's token, the wallet. */
    @POST("initiatePayment/{orderId}")
    suspend fun initiatePayment(@Path("orderId") orderId: String): Response<CheckoutTokenResponse>

    @GET("getMadaSdkToken")
    suspend fun getMadaSdkToken(@Query("deviceId") deviceId: String): Response<MadaSdkTokenResponse>

    @POST("payWithWallet/{orderId}")
    suspend fun payWithWallet(@Path("orderId") orderId: String): Response<Unit>

    @POST("updatePaymentStatus")
    suspend fun updatePaymentStatus(@Body request: UpdatePaymentStatusRequest): Response<Unit>

    /** Charges a saved card for an unpaid order (server to gateway, no card form). */
    @POST("createCreditCardMotoTransaction")
    suspend fun createCreditCardMotoTransaction(@Body request: CreditCardRequest): Response<Unit>

    /** The user's orders as JSONP text: callback({"currentOrders": [...], "historyOrders": [...]}). */
    @GET("getAllOrders")
    suspend fun getAllOrders(@Query("userId") userId: String): Response<String>

    /** Places the order for a cart whose summary the server gave (the old order API). */
    @POST("placeOrder")
    suspend fun placeOrder(@Body request: PlaceOrderRequest): Response<PlaceOrderResponseDto>

    /** Places the order for a unified-menu cart. */
    @POST("createUnifiedMenuOrder")
    suspend fun createUnifiedMenuOrder(@Body request: UmcPlaceOrderRequest): Response<PlaceOrderResponseDto>

    /** Prices a unified-menu cart (the old summary API). */
    @POST("getUmcCartSummary")
    suspend fun getUmcCartSummary(@Body request: UmcCartSummaryRequest): Response<CartSummaryResponseDto>

    /** The user's saved cards: credit cards and Mada cards. */
    @GET("getPaymentMethods")
    suspend fun getPaymentMethods(): Response<PaymentMethodResponseDto>

    /** Deletes a saved credit card. */
    @POST("deleteCreditCard/{cardId}")
    suspend fun deleteCreditCard(@Path("cardId") cardId: String): Response<Unit>

    /** Deletes a saved Mada card. */
    @POST("deleteMadaCard/{cardId}")
    suspend fun deleteMadaCard(@Path("cardId") cardId: String): Response<Unit>

    /** Sends wallet credit to another user's number. */
    @POST("transferCredit")
    suspend fun transferCredit(@Body request: SendCreditRequest): Response<TransferWalletResponse>

    /** The delivery charge from a branch to a point, for a cart of the given subtotal. */
    @GET("getDeliveryCharge")
    suspend fun getDeliveryCharge(
        @Query("branchId") branchId: Int?,
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("subTotal") subTotal: Double
    ): Response<DeliveryChargeResponse>

    /** A branch's schedule dates, each with its time slots. */
    @GET("getScheduleOrderDates")
    suspend fun getScheduleOrderDates(@Query("branchId") branchId: Int?): Response<ScheduleOrderDatesResponse>
}
