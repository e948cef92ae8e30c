/*
 * Declares a broad set of Retrofit endpoints in one interface. They cover restaurant search and
 * listing, menus, favourite restaurants, carts, order placement and tracking, payment methods,
 * wallet and loyalty points, and two games. Retrofit generates the implementation. Each suspend
 * method returns the raw Response, so callers read isSuccessful and a nullable body, while network
 * failures are thrown from the suspend call. Several flows exist in parallel versions on different
 * paths, and nothing here links one to another, so the caller chooses which one to call. No state
 * is shared: headers such as userId, countryCode and agent are passed on each call.
 */
package net.fendevik.core.shareddata.remote

import net.fendevik.cart.countdown.data.response.CancelOrderResponseDto
import net.fendevik.cart.countdown.data.response.OrderDetailsCompressedDto
import net.fendevik.cart.payment.data.remote.model.request.CartSummaryRequest
import net.fendevik.cart.payment.data.remote.model.request.CreateCartRequest
import net.fendevik.cart.payment.data.remote.model.request.PayAndPlaceOrderRequestDto
import net.fendevik.cart.payment.data.remote.model.request.PayAndPlaceOrderResponseDto
import net.fendevik.cart.payment.data.remote.model.request.PlaceOrderRequestV2
import net.fendevik.cart.payment.data.remote.model.request.UmcCartSummaryRequest
import net.fendevik.cart.payment.data.remote.model.response.dto.CartDetailsResponseDto
import net.fendevik.cart.payment.data.remote.model.response.dto.CartSummaryResponseDto
import net.fendevik.cart.payment.data.remote.model.response.dto.PlaceOrderResponseDto
import net.fendevik.cart.payment.data.remote.model.response.dto.ProvidersResponseDto
import net.fendevik.cart.payment.data.remote.model.response.dto.UserBalanceResponseDto
import net.fendevik.cart.payment.data.remote.model.response.dto.UserWalletResponseDto
import net.fendevik.cart.prePaymentLoading.data.PartnerOrderDetailsCompressedDto
import net.fendevik.core.payment.data.dto.AddCardResponseDto
import net.fendevik.core.payment.data.dto.PayResponseDto
import net.fendevik.core.payment.data.dto.PaymentMethodDto
import net.fendevik.core.payment.data.request.PayRequest
import net.fendevik.coupons.data.dto.CouponsResponseDto
import net.fendevik.explore.data.model.dto.ExploreSectionDto
import net.fendevik.menu.data.model.response.FavRestaurantResponseDto
import net.fendevik.menudetails.data.model.dto.MenuDetailsResponseDto
import net.fendevik.nationalday.data.remote.request.UpdateGameCardsRequest
import net.fendevik.nationalday.data.remote.response.GameCardsDto
import net.fendevik.nationalday.data.remote.response.IsUserEligibleDto
import net.fendevik.nationalday.data.remote.response.RedeemGiftDto
import net.fendevik.nationalday.data.remote.response.StartGameDto
import net.fendevik.newmenupage.data.model.dto.NewMenuItemsResponseDto
import net.fendevik.order.data.model.MyOrdersResponseDto
import net.fendevik.orderdetail.data.remote.model.request.OrderReceivedRequestDto
import net.fendevik.orderdetail.data.remote.model.response.OrderDetailsResponseDto
import net.fendevik.restaurants.data.remote.model.response.GeneralRestaurantsCatalogResponseDto
import net.fendevik.restaurants.data.remote.model.response.GeneralRestaurantsResponseDto
import net.fendevik.restaurants.data.remote.model.response.dto.BannerDto
import net.fendevik.restaurants.data.remote.model.response.dto.CuisineItemDto
import net.fendevik.shakewin.data.dto.IsEligibleToPlayShakeWinResponseDto
import net.fendevik.shakewin.data.dto.PlayShakeWinGameResponseDto
import net.fendevik.shakewin.data.dto.ShakeWinInstructionResponseDto
import net.fendevik.trackdriver.data.model.request.ChangeContactRequest
import net.fendevik.trackdriver.data.model.response.ChangeContactDto
import net.fendevik.trackdriver.data.model.response.OrderContactDto
import net.fendevik.trackdriver.data.model.response.dto.DriverDetailsDto
import net.fendevik.wallet.loyalitypoints.data.dto.LoyalityResponseDto
import net.fendevik.wallet.loyalitypoints.data.request.LoyalityOtpRequest
import net.fendevik.wallet.loyalitypoints.data.request.LoyalityRedeemPointRequest
import net.fendevik.wallet.qitaf.data.dto.QitafOtpResponseDto
import net.fendevik.wallet.qitaf.data.request.QitafOtpRequest
import net.fendevik.wallet.qitaf.data.request.RedeemPointsRequest
import net.fendevik.wallet.sendcredit.data.request.WalletTransferRequest
import net.fendevik.wallet.sendcredit.domain.model.TransferWalletResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.POST
import retrofit2.http.DELETE
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface MainApi {
    /**
     * A null userId drops the header, and a null searchText drops that query value, so the same
     * call can fetch an unfiltered page. Coordinates are strings and are sent unchanged.
     */
    @GET("restaurant-list/searchNearestRestaurants")
    suspend fun searchNearestRestaurants(
        @Header("userId") userId: String?,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("searchText") searchText: String?,
        @Query("lat") latitude: String,
        @Query("lon") longitude: String,
    ): Response<GeneralRestaurantsResponseDto>

    /** The home list of restaurants near the user; the code names no path for it. */
    @GET("getGeneralRestaurants")
    suspend fun getGeneralRestaurants(
        @Header("userId") customerId: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("categoryId") categoryId: Int,
        @Query("searchQuery") searchQuery: String?,
        @Query("lat") latitude: String,
        @Query("lon") longitude: String,
    ): Response<GeneralRestaurantsResponseDto>

    /**
     * Takes the same parameters as searchNearestRestaurants, on the v2 path, and returns the same
     * DTO.
     */
    @GET("restaurant-list/v2/searchNearestRestaurants")
    suspend fun searchNearestRestaurantsV2(
        @Header("userId") userId: String?,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("searchText") searchText: String?,
        @Query("lat") latitude: String,
        @Query("lon") longitude: String,
    ): Response<GeneralRestaurantsResponseDto>

    /**
     * Unlike the other searches, this one sends coordinates as Doubles and has no user header and
     * no paging values.
     */
    @GET("restaurant-list/searchNearestRestaurantsByRestaurantId")
    suspend fun searchNearestRestaurantsByRestaurantId(
        @Query("restaurantId") restaurantId: Int,
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double
    ): Response<GeneralRestaurantsResponseDto>

    /**
     * This call and getMenuProductDetails differ only by the final s in the path. Both send
     * capitalised query names and decode into the same DTO.
     */
    @GET("partner/api/v1/customer-mobile/customerMenuProductDetail")
    suspend fun getMenuProductDetail(
        @Query("RestaurantId") restaurantId: String,
        @Query("BranchId") branchId: String,
        @Query("ProductId") productId: String
    ): Response<MenuDetailsResponseDto>

    @GET("partner/api/v1/customer-mobile/customerMenuProductDetails")
    suspend fun getMenuProductDetails(
        @Query("RestaurantId") restaurantId: String,
        @Query("BranchId") branchId: String,
        @Query("ProductId") productId: String
    ): Response<MenuDetailsResponseDto>

    /**
     * Favourite restaurants take a Long id as a query value. One path serves check, add and
     * remove, told apart by the verb, with the user in a nullable header.
     */
    @GET("restaurant/api/restaurant/favorite/is-favorite")
    suspend fun isFavoriteRestaurant(
        @Header("userId") userId: String?,
        @Query("restaurantId") restaurantId: Long
    ): Response<Boolean>

    @POST("restaurant/api/restaurant/favorite")
    suspend fun addFavoriteRestaurant(
        @Header("userId") userId: String?,
        @Query("restaurantId") restaurantId: Long
    ): Response<FavRestaurantResponseDto>

    @DELETE("restaurant/api/restaurant/favorite")
    suspend fun removeFavoriteRestaurant(
        @Header("userId") userId: String?,
        @Query("restaurantId") restaurantId: Long
    ): Response<Unit>

    /**
     * amount is written in its Double string form, so 12.5 becomes amount=12.5.
     */
    @GET("order-earning/api/v1/Earnings/points")
    suspend fun getPointsEarnings(@Query("amount") amount: Double): Response<ProvidersResponseDto>

    /**
     * createOrder, placeOrderV5 and placeOrderV4 send the same PlaceOrderRequestV2 body and decode
     * the same response DTO; only the path differs between them.
     */
    @Headers("Content-Type: application/json")
    @POST("order/api/create-order")
    suspend fun createOrder(
        @Body orderRequest: PlaceOrderRequestV2
    ): Response<PlaceOrderResponseDto>

    @Headers("Content-Type: application/json")
    @POST("new-order/api/v5/order/place")
    suspend fun placeOrderV5(
        @Body orderRequest: PlaceOrderRequestV2
    ): Response<PlaceOrderResponseDto>

    @Headers("Content-Type: application/json")
    @POST("new-order/api/v4/order/place")
    suspend fun placeOrderV4(
        @Body orderRequest: PlaceOrderRequestV2
    ): Response<PlaceOrderResponseDto>

    /**
     * Combines payment and placement in one request, with its own request and response types.
     */
    @Headers("Content-Type: application/json")
    @POST("new-order/api/v5/order/pay-and-place")
    suspend fun payAndPlaceOrder(
        @Body request: PayAndPlaceOrderRequestDto
    ): Response<PayAndPlaceOrderResponseDto>

    /**
     * Takes its own request type but shares CartSummaryResponseDto with getCartSummary.
     */
    @POST("order/api/cart/summary/umc")
    suspend fun getUmcCartSummary(
        @Body request: UmcCartSummaryRequest
    ): Response<CartSummaryResponseDto>

    /**
     * Goes to the payment-middleware service instead of the order services.
     */
    @POST("payment-middleware/api/pay")
    suspend fun pay(@Body payRequest: PayRequest): Response<PayResponseDto>

    /**
     * Both ids are strings here, although other restaurant calls take numeric ids.
     */
    @GET("partner/api/v1/customer-mobile/RestaurantCoupons")
    suspend fun getRestaurantCoupons(
        @Query("restaurantId") restaurantId: String,
        @Query("branchId") branchId: String
    ): Response<CouponsResponseDto>

    /**
     * agent defaults to "fendevikMobile", so callers that omit it still send that header. countryCode
     * travels as a header here, not as a query value as in the payment-method calls.
     */
    @GET("wallet/api/v1/Wallets/getBalance")
    @Headers("Content-Type: application/json", "Accept: */*")
    suspend fun getUserBalance(
        @Header("countryCode") countryCode: String,
        @Header("agent") agent: String = "fendevikMobile",
        @Query("restaurantId") restaurantId: String
    ): Response<UserBalanceResponseDto>

    @GET
    @Headers("Content-Type: application/json", "Accept: */*")
    suspend fun getNewWalletBalance(
        @Header("countryCode") countryCode: String,
        @Header("agent") agent: String = "fendevikMobile",
        @Url reason: String
    ): Response<UserWalletResponseDto>

    /** The wallet with its transactions; the caller builds the whole URL (host, path and filter). */
    @GET
    @Headers("Content-Type: application/json", "Accept: */*")
    suspend fun getUserWallet(
        @Header("countryCode") countryCode: String,
        @Header("agent") agent: String = "fendevikMobile",
        @Url url: String
    ): Response<UserWalletResponseDto>

    /**
     * requestLoyaltyOtp and redeemLoyaltyPoints live under different services but decode the same
     * LoyalityResponseDto, so a caller can read both steps alike.
     */
    @Headers("Content-Type: application/json", "Accept: */*")
    @POST("wallet/api/v1/loyalty-points/request-otp")
    suspend fun requestLoyaltyOtp(
        @Body qitafOtpRequest: LoyalityOtpRequest
    ): Response<LoyalityResponseDto>

    @Headers("Content-Type: application/json", "Accept: */*")
    @POST("account-transaction/api/wallet/loyality-points/redeem")
    suspend fun redeemLoyaltyPoints(
        @Body loyalityRedeemPointRequest: LoyalityRedeemPointRequest
    ): Response<LoyalityResponseDto>

    /** Qitaf's calls: the code gives no paths, so each is named after its method. */
    @POST("sendQitafOtp")
    suspend fun sendQitafOtp(@Body request: QitafOtpRequest): Response<QitafOtpResponseDto>

    /**
     * Shares QitafOtpResponseDto with sendQitafOtp.
     */
    @POST("redeemQitafPoints")
    suspend fun redeemQitafPoints(@Body request: RedeemPointsRequest): Response<QitafOtpResponseDto>

    /**
     * Decodes straight into a domain-layer type rather than a DTO, so changing that model changes
     * what this call accepts.
     */
    @POST("account-transaction/api/wallet/transfer")
    suspend fun transferWallet(
        @Body request: WalletTransferRequest
    ): Response<TransferWalletResponse>

    /**
     * Posts the cart contents to get a summary back; it shares the response DTO with the UMC
     * variant.
     */
    @POST("order/api/cart/summary")
    suspend fun getCartSummary(
        @Body cartSummaryRequest: CartSummaryRequest
    ): Response<CartSummaryResponseDto>

    /**
     * Path segments follow the template, not the parameter order. cartId "abc" with longitude
     * "46.7" and latitude "24.7" requests new-order/api/v4/cart/46.7/24.7/abc/details.
     */
    @GET("new-order/api/v4/cart/{long}/{late}/{cart-id}/details")
    suspend fun getCartDetails(
        @Path("cart-id") cartId: String,
        @Path("long") longitude: String,
        @Path("late") latitude: String
    ): Response<CartDetailsResponseDto>

    /**
     * Reading puts the order id in the path, while changeOrderContactNumber sends only a
     * ChangeContactRequest body to a path with no id.
     */
    @GET("order/api/order/contact-number/{orderId}")
    suspend fun getOrderContactNumber(
        @Path("orderId") orderId: String
    ): Response<OrderContactDto>

    @PUT("order/api/order/contact-number")
    suspend fun changeOrderContactNumber(
        @Body changeContactRequest: ChangeContactRequest
    ): Response<ChangeContactDto>

    /**
     * The driver for an order is fetched by its string id in the path.
     */
    @GET("order/api/order/{orderId}/driver-details")
    suspend fun getDriverDetails(
        @Path("orderId") orderId: String
    ): Response<DriverDetailsDto>

    /**
     * This call and the two below give three views of one order: full details, compressed details,
     * and the v5 partner-compressed form.
     */
    @GET("new-order/api/v4/order/{order-id}/details")
    suspend fun getOrderDetails(@Path("order-id") id: String): Response<OrderDetailsResponseDto>

    @GET("new-order/api/v4/order/{order-id}/details-compressed")
    suspend fun getOrderDetailsCompressed(
        @Path("order-id") orderId: String
    ): Response<OrderDetailsCompressedDto>

    @GET("new-order/api/v5/order/{order-id}/partner-order-compressed")
    @Headers("Content-Type: application/json")
    suspend fun getPartnerOrderDetailsCompressed(
        @Path("order-id") orderId: String
    ): Response<PartnerOrderDetailsCompressedDto>

    /**
     * Response<Unit> discards any body, so callers learn only from the status.
     */
    @PUT("new-order/api/v5/order/partner-order-received")
    suspend fun markPartnerOrderReceived(@Body orderReceivedRequestDto: OrderReceivedRequestDto): Response<Unit>

    /**
     * Both ids go as query values under lowercase names, unlike the capitalised names of the
     * product detail calls.
     */
    @GET("partner/api/v1/customer-mobile/customerMenu")
    suspend fun getRestaurantMenu(
        @Query("restaurantId") restId: String,
        @Query("branchId") branchId: String
    ): Response<NewMenuItemsResponseDto>

    /**
     * restaurantId is nullable; when it is null, Retrofit leaves it out and only countryCode is
     * sent.
     */
    @GET("new-order/api/v4/payment-methods")
    suspend fun getPaymentMethodsV4(
        @Query("countryCode") countryCode: String,
        @Query("restaurantId") restaurantId: Int?,
    ): Response<List<PaymentMethodDto>>

    /**
     * division and restaurantId are each dropped when null. countryCode "SA" with both null sends
     * only ?countryCode=SA.
     */
    @GET("payment-middleware/api/payment-methods")
    suspend fun getPaymentMethods(
        @Query("countryCode") countryCode: String,
        @Query("division") division: String?,
        @Query("restaurantId") restaurantId: Int?,
    ): Response<List<PaymentMethodDto>>

    /**
     * The v5 and v4 cart creation calls send the same CreateCartRequest and decode the same DTO;
     * only the path differs.
     */
    @POST("new-order/api/v5/cart/create")
    suspend fun createCartV5(
        @Body request: CreateCartRequest
    ): Response<CartDetailsResponseDto>

    @POST("new-order/api/v4/cart/create")
    suspend fun createCartV4(
        @Body request: CreateCartRequest
    ): Response<CartDetailsResponseDto>

    /**
     * Coordinates are Doubles here, while the search calls beside it take strings.
     */
    @GET("restaurant-list/getBanners")
    @Headers("Accept: */*")
    suspend fun getBanners(
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double
    ): Response<List<BannerDto>>

    /**
     * userId defaults to an empty string rather than null, so it is never dropped: a caller that
     * omits it sends an empty userId header.
     */
    @GET("restaurant-list/searchNearestRestaurantsByBanner")
    suspend fun searchNearestRestaurantsByBanner(
        @Header("userId") userId: String = "",
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("bannerId") bannerId: Int,
        @Query("bannerType") bannerType: String,
        @Query("lat") latitude: String,
        @Query("lon") longitude: String
    ): Response<GeneralRestaurantsResponseDto>


    /**
     * Coordinates go as strings, and the response is a bare list rather than a paged DTO.
     */
    @GET("restaurant-list/attributes-group")
    @Headers("Accept: */*")
    suspend fun getCuisineAttributeGroups(
        @Query("lat") latitude: String,
        @Query("lon") longitude: String
    ): Response<List<CuisineItemDto>>

    /**
     * Paged like the other nearest-restaurant searches, but filtered by an attribute group id
     * instead of text.
     */
    @GET("restaurant-list/searchNearestRestaurantsByAttributeGroup")
    suspend fun searchNearestRestaurantsByAttributeGroup(
        @Header("userId") userId: String?,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("attributeGroupId") attributeGroupId: Int,
        @Query("lat") latitude: String,
        @Query("lon") longitude: String
    ): Response<GeneralRestaurantsResponseDto>

    /**
     * Searches menu items, yet decodes into the restaurant list DTO, unlike searchNearestItems
     * below.
     */
    @GET("restaurant-list/searchNearestMenuItems")
    suspend fun searchNearestMenuItems(
        @Header("userId") userId: String?,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("searchText") searchText: String?,
        @Query("lat") latitude: String,
        @Query("lon") longitude: String
    ): Response<GeneralRestaurantsResponseDto>

    /**
     * Sends capitalised Latitude and Longitude query names and returns the catalog DTO, so it
     * cannot stand in for searchNearestMenuItems.
     */
    @GET("partner/api/v1/customer-mobile/customerMenuSearchNearestItem")
    suspend fun searchNearestItems(
        @Header("userId") userId: String?,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("searchText") searchText: String?,
        @Query("Latitude") latitude: String,
        @Query("Longitude") longitude: String
    ): Response<GeneralRestaurantsCatalogResponseDto>

    /**
     * No user header or location is sent. keyword is non-null, so an empty string is sent as
     * keyword= rather than left out.
     */
    @GET("new-order/api/v6/order/all")
    suspend fun getMyOrders(
        @Query("keyword") keyword: String,
        @Query("page") page: Int
    ): Response<MyOrdersResponseDto>

    /**
     * The order id is an Int in this path, while the other order calls take string ids.
     */
    @PUT("order/api/order/{orderId}/cancel")
    suspend fun cancelOrder(
        @Path("orderId") orderId: Int
    ): Response<CancelOrderResponseDto>

    /**
     * Pages through favourite restaurants with the same user header and string coordinates as the
     * searches.
     */
    @GET("restaurant-list/favoriteRestaurants")
    suspend fun getFavoriteRestaurants(
        @Header("userId") userId: String?,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("lat") latitude: String,
        @Query("lon") longitude: String
    ): Response<GeneralRestaurantsResponseDto>

    /**
     * The game calls send the country in a country-Code header on every request. Start and
     * eligibility are POSTs with no body.
     */
    @POST("game/games/start")
    suspend fun startGame(
        @Header("country-Code") countryCode: String
    ): Response<StartGameDto>
    @PUT("game/cards")
    suspend fun updateGameCards(
        @Header("country-Code") countryCode: String,
        @Body request: UpdateGameCardsRequest
    ): Response<GameCardsDto>
    @POST("game/games/eligible")
    suspend fun checkGameEligibility(
        @Header("country-Code") countryCode: String
    ): Response<IsUserEligibleDto>
    /**
     * rewardId fills the path segment after redeam; changing that spelling changes the requested
     * URL.
     */
    @GET("game/rewards/redeam/{rewardId}")
    suspend fun redeemGameReward(
        @Path("rewardId") rewardId: String,
        @Header("country-Code") countryCode: String
    ): Response<RedeemGiftDto>

    @GET("game/cards")
    suspend fun getGameCards(
        @Header("country-Code") countryCode: String
    ): Response<GameCardsDto>

    /**
     * Fetches the information for saving a card, with a null division left out of the query.
     */
    @GET("payment-middleware/api/payment-methods/save-card")
    suspend fun getAddCardInfo(
        @Query("countryCode") countryCode: String,
        @Query("division") division: String?
    ): Response<AddCardResponseDto>

    /**
     * Answers with a Boolean body. savedCardId is always sent, while division is dropped when
     * null.
     */
    @DELETE("payment-middleware/api/payment-methods/card")
    suspend fun deleteSavedCard(
        @Query("countryCode") countryCode: String,
        @Query("division") division: String?,
        @Query("savedCardId") savedCardId: String
    ): Response<Boolean>

    /**
     * The Shake and Win calls spell the header CountryId here and countryId below. HTTP header
     * names are case-insensitive, so both arrive as the same header.
     */
    @GET("ShakeAndWinGame/Game/get-game-instructions")
    suspend fun getShakeWinInstructions(
        @Header("CountryId") countryId: String
    ): Response<ShakeWinInstructionResponseDto>

    @GET("ShakeAndWinGame/Game/user-eligible-to-play")
    suspend fun checkShakeWinEligibility(
        @Query("orderId") orderId: String,
        @Header("countryId") countryId: String
    ): Response<IsEligibleToPlayShakeWinResponseDto>

    @GET("ShakeAndWinGame/Game/play")
    suspend fun playShakeWinGame(
        @QueryMap params: Map<String, String>,
        @Header("countryId") countryId: String
    ): Response<PlayShakeWinGameResponseDto>

    /**
     * The query names here are latitude and longitude, not lat and lon. The static
     * removeAcceptLanguageHeaders header is sent with the value true, and the nullable userId
     * header is dropped when null.
     */
    @GET("cms/api/explore")
    @Headers("removeAcceptLanguageHeaders: true")
    suspend fun getExploreSections(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Header("userId") userId: String?
    ): Response<List<ExploreSectionDto>>
}
