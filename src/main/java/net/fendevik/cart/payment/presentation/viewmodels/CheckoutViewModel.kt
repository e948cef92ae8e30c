/*
 * Drives a checkout screen. It holds Compose state for the cart summary, wallet, place-order
 * result, payment provider and selected card, and turns screen calls into use-case requests run in
 * viewModelScope. Cart pricing enters through filterMappingBasedOnMenuType or fetchCartDetails,
 * which pick a cart-creation, UMC or regular summary request using feature flags and the cart's
 * contents. Each use-case Flow is handed to a collector object built with this view model. Order
 * placement takes one of several routes (cart id, new API, legacy, UMC, pay-and-place or Samsung
 * Pay), each launched as its own coroutine. The selected address is loaded once at construction
 * and used as a fallback wherever a call passes no address.
 */
package net.fendevik.cart.payment.presentation.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.address.domin.usecase.SelectedAddressUseCase
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.addtocart.domain.entities.MergedCartMenuItems
import net.fendevik.addtocart.domain.usecases.ItemCartUseCase
import net.fendevik.cart.payment.common.PaymentConstants
import net.fendevik.cart.payment.data.remote.model.request.CartSummaryRequest
import net.fendevik.cart.payment.data.remote.model.request.CoordinatesRequest
import net.fendevik.cart.payment.data.remote.model.request.CreateCartRequest
import net.fendevik.cart.payment.data.remote.model.request.GeneralCartSummaryRequest
import net.fendevik.cart.payment.data.remote.model.request.PlaceOrderOfferRequest
import net.fendevik.cart.payment.data.remote.model.request.PlaceOrderPricesRequest
import net.fendevik.cart.payment.data.remote.model.request.PlaceOrderRequest
import net.fendevik.cart.payment.data.remote.model.request.PlaceOrderRequestV2
import net.fendevik.cart.payment.data.remote.model.request.UmcCartSummaryRequest
import net.fendevik.cart.payment.data.remote.model.request.UmcPlaceOrderRequest
import net.fendevik.cart.payment.domain.model.CartSummary
import net.fendevik.cart.payment.domain.model.CartSummaryResponse
import net.fendevik.cart.payment.domain.model.MadaCard
import net.fendevik.cart.payment.domain.model.PrimeEligibility
import net.fendevik.cart.payment.domain.model.VatAndCurrency
import net.fendevik.cart.payment.domain.usecase.BeginCheckoutTracker
import net.fendevik.cart.payment.domain.usecase.BlockedStatusTracker
import net.fendevik.cart.payment.domain.usecase.CartManagerUseCase
import net.fendevik.cart.payment.domain.usecase.CartSummaryMapper
import net.fendevik.cart.payment.domain.usecase.GetCartSummaryUseCase
import net.fendevik.cart.payment.domain.usecase.GetOldCartSummaryUseCase
import net.fendevik.cart.payment.domain.usecase.GetOldUmcCartSummaryUseCase
import net.fendevik.cart.payment.domain.usecase.GetProvidersUseCase
import net.fendevik.cart.payment.domain.usecase.GetUmcCartSummaryUseCase
import net.fendevik.cart.payment.domain.usecase.GetUserBalanceUseCase
import net.fendevik.cart.payment.domain.usecase.MappingCartSummaryUseCase
import net.fendevik.cart.payment.domain.usecase.OfferSelectedTracker
import net.fendevik.cart.payment.domain.usecase.OfferUnselectedTracker
import net.fendevik.cart.payment.domain.usecase.OrderSentTracker
import net.fendevik.cart.payment.domain.usecase.PayAndPlaceOrderUseCase
import net.fendevik.cart.payment.domain.usecase.PlaceOldOrderUseCase
import net.fendevik.cart.payment.domain.usecase.PlaceOrderPricesMapper
import net.fendevik.cart.payment.domain.usecase.PlaceOrderUseCase
import net.fendevik.cart.payment.domain.usecase.PlaceOrderWithNewAPIUseCase
import net.fendevik.cart.payment.domain.usecase.SetOrderIdUseCase
import net.fendevik.cart.payment.domain.usecase.SetPlaceOrderRequestUseCase
import net.fendevik.cart.payment.domain.usecase.UmcCartSummaryRequestMapper
import net.fendevik.cart.payment.domain.usecase.UmcPlaceOrderUseCase
import net.fendevik.cart.payment.domain.usecase.UmcProductMapper
import net.fendevik.cart.payment.presentation.states.CartSummaryState
import net.fendevik.cart.payment.presentation.states.PlaceOrderState
import net.fendevik.cart.payment.presentation.states.ProvidersState
import net.fendevik.cart.payment.presentation.states.SelectedProviderInfo
import net.fendevik.cart.payment.presentation.states.UserWalletState
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.cart.v2.domain.usecase.CouponAppliedPlaceOrderTracker
import net.fendevik.cart.v2.domain.usecase.CouponAppliedTracker
import net.fendevik.cart.v2.domain.usecase.CouponRemovedAnalytics
import net.fendevik.core.cache.domain.repository.CacheRepository
import net.fendevik.core.payment.domain.SamsungPayService
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.payment.domain.model.SamsungPay
import net.fendevik.core.payment.domain.model.SelectedPaymentMethod
import net.fendevik.core.paymentSdk.domain.model.SamsungPayFailure
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.extensions.formatCurrencyPrice
import net.fendevik.extensions.parseFirstDouble
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog
import net.fendevik.menudetails.domain.usecases.ItemCatalogCartUseCase
import net.fendevik.orderdetail.domain.model.InvoiceBeforeDiscount
import net.fendevik.orderdetail.domain.model.Offer
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.mp.KoinPlatformTools

/**
 * Silences the listed static-analysis rules for the whole class, such as the ones triggered by its
 * long constructor parameter list.
 */
@Suppress(
    "FunctionParameterNaming",
    "ParameterListLineLength",
    "ParameterListWrapping",
    "TooGenericExceptionCaught",
    "LongParameterList"
)
/**
 * Receives every collaborator through its constructor except CacheRepository, which it pulls from
 * Koin. The begin-checkout and order-sent trackers are nullable, so their tracking methods return
 * null and do nothing when those trackers are absent.
 */
class CheckoutViewModel(
    private val setOrderIdUseCase: SetOrderIdUseCase,
    private val getUserBalanceUseCase: GetUserBalanceUseCase,
    private val mappingCartSummaryUseCase: MappingCartSummaryUseCase,
    private val getCartSummaryUseCase: GetCartSummaryUseCase,
    private val mappingPlaceOrderPricesRequestUseCase: PlaceOrderPricesMapper,
    private val mappingCartSummaryPricesUseCase: CartSummaryMapper,
    private val setPlaceOrderRequestUseCase: SetPlaceOrderRequestUseCase,
    private val mappingUmcCartSummaryUseCase: UmcCartSummaryRequestMapper,
    private val getUmcCartSummaryUseCase: GetUmcCartSummaryUseCase,
    private val placeOrderUseCase: PlaceOrderUseCase,
    private val placeOrderWithNewAPIUseCase: PlaceOrderWithNewAPIUseCase,
    private val logBeginCheckout: BeginCheckoutTracker?,
    private val itemCartUseCase: ItemCartUseCase,
    private val itemCatalogCartUseCase: ItemCatalogCartUseCase,
    private val logOrderSent: OrderSentTracker?,
    private val session: SessionV2,
    private val currencyPrice: CurrencyFormatter,
    private val logFendevikMoreOfferSelectedEvent: OfferSelectedTracker,
    private val logFendevikMoreOfferUnselectedEvent: OfferUnselectedTracker,
    private val logCouponRemoved: CouponRemovedAnalytics,
    private val logCouponAppliedAndPlaceOrder: CouponAppliedPlaceOrderTracker,
    private val logCouponApplied: CouponAppliedTracker,
    private val mappingUmcProductsUseCase: UmcProductMapper,
    private val umcPlaceOrderUseCase: UmcPlaceOrderUseCase,
    private val getOldCartSummaryUseCase: GetOldCartSummaryUseCase,
    private val getOldUmcCartSummaryUseCase: GetOldUmcCartSummaryUseCase,
    private val placeOldOrderUseCase: PlaceOldOrderUseCase,
    internal val setIsUserBlockedUserPropertyUseCase: BlockedStatusTracker,
    private val defaultDispatchers: DefaultDispatchers,
    private val mGetCurrentLocationUseCase: GetCurrentLatLngUseCase,
    private val getProvidersUseCase: GetProvidersUseCase,
    private val cartManagerUseCase: CartManagerUseCase,
    private val selectedAddressUseCase: SelectedAddressUseCase,
    private val payAndPlaceOrderUseCase: PayAndPlaceOrderUseCase,
    private val samsungPayService: SamsungPayService,
) : ViewModel(), KoinComponent {

    // Resolved lazily through Koin using the getKoin override below. It is first looked up only
    // when deleteCartItems takes the isRemoteFeature09 branch.
    private val cacheRepository by inject<CacheRepository>()

    // State holders
    internal val _userWalletState = mutableStateOf(UserWalletState())
    // Holds the latest cart summary response. Its cartId is passed back into every new summary and
    // cart-creation request, and its currency, coupon, offer and delivery flags back most of the
    // display helpers below.
    internal val _cartSummaryState = mutableStateOf(CartSummaryState())
    // The only assignment in this class is the reset in resetPlaceOrderState. Its internal
    // visibility lets other code in the module write it.
    internal val _placeOrderState = mutableStateOf(PlaceOrderState())
    // Triple of (total display text, discounted display text or null, numeric total). It starts
    // null and is first filled from outside through cartTotalsState. buildCartTotals keeps the
    // third element fixed and rewrites only the texts, so the third is always the base amount that
    // a wallet deduction starts from.
    private val _cartTotalsState = mutableStateOf<Triple<String, String?, Double>?>(null)
    private val _isWalletChecked = mutableStateOf(false)
    internal val _cartSummaryRequest = mutableStateOf(GeneralCartSummaryRequest())
    internal val _providersState = mutableStateOf(ProvidersState())
    // Holds at most one card id. toggleSelectedCard clears it when the same id is chosen again,
    // and selectedCardIdList wraps it in a one-element list for the loyalty fields of order
    // requests.
    private val _selectedCardId = mutableStateOf<Int?>(null)
    // Provider id and membership number. When payAndPlaceOrder and placeOrderWithNewApiId pick a
    // loyalty provider, this id takes precedence over the selected card id.
    private val _selectedProvider = mutableStateOf(SelectedProviderInfo())
    // Filled asynchronously by getSelectedAddress from init, so it stays null until that coroutine
    // finishes. Methods given a null address, and the empty-addressId fallbacks, read it at call
    // time.
    private val _selectedAddress = mutableStateOf<AddressState?>(null)
    // Starts at 0,0 and is exposed for writing as currentLatLngState. Both CreateCartRequest
    // factories receive it next to the address coordinates.
    private val _currentLatLng = mutableStateOf(BaseLatLng(0.0, 0.0))

    // Public state accessors
    val userWalletState: State<UserWalletState> = _userWalletState
    // These are read-only views of the private holders. cartTotalsState, isWalletChecked,
    // selectedProviderState and currentLatLngState are instead exposed as MutableState, so code
    // outside the class can set them directly.
    val cartSummaryState: State<CartSummaryState> = _cartSummaryState
    val placeOrderState: State<PlaceOrderState> = _placeOrderState
    val cartTotalsState: MutableState<Triple<String, String?, Double>?> = _cartTotalsState
    val isWalletChecked: MutableState<Boolean> = _isWalletChecked
    val providersState: State<ProvidersState> = _providersState
    val selectedCardIdState: State<Int?> = _selectedCardId
    val selectedProviderState: MutableState<SelectedProviderInfo> = _selectedProvider
    val currentLatLngState: MutableState<BaseLatLng> = _currentLatLng

    // Starts loading the selected address as soon as the view model exists. Later calls with a
    // null address then have a fallback once that load completes.
    init {
        getSelectedAddress()
    }

    // Delegates to the regular-menu mapper. It substitutes the cached selected address when no
    // address is given and always supplies the current summary's cartId, which is null before the
    // first summary or after resetCartSummaryState.
    private suspend fun buildCartSummary(
        address: AddressState?,
        restaurantId: Int,
        branchId: Int,
        response: MergedCartMenuItems,
        addPrices: Boolean,
        couponCode: String?,
        loyaltyOfferId: Long?,
        useCustomerWallet: Boolean,
        scheduleDateTime: Long,
        addressId: String?,
        loyaltyOfferName: String?,
    ): CartSummaryRequest = mappingCartSummaryUseCase.buildCartSummary(
        address ?: _selectedAddress.value,
        restaurantId,
        branchId,
        response,
        addPrices,
        couponCode,
        loyaltyOfferId,
        cartSummaryState.value.cartSummaryResponse?.cartId,
        useCustomerWallet,
        scheduleDateTime,
        when {
            // A non-null addressId keeps its value unless it is empty, in which case the selected
            // address's id is used; a null addressId stays null. Example: with a selected id of
            // "42", the input "" gives "42", "7" gives "7", and null gives null.
            addressId != null -> addressId.takeIf { it.isNotEmpty() } ?: _selectedAddress.value?.addressId
            else -> null
        },
        loyaltyOfferName
    )

    // Unlike buildCartSummary, this does not fall back to the selected address. Each coordinate
    // missing from the given address is taken from getCurrentLatLng, which is called once per
    // missing value. Only the UMC items and the cart comment of the merged cart are passed to the
    // mapper, and addressId is forwarded as given.
    private suspend fun mapUmcCartSummaryRequest(
        address: AddressState?,
        branchId: Int,
        response: MergedCartMenuItems,
        couponCode: String?,
        loyaltyOfferId: Long?,
        useCustomerWallet: Boolean,
        scheduleDateTime: Long,
        addressId: String?,
        restaurantId: Int,
        loyaltyOfferName: String?,
    ): UmcCartSummaryRequest = mappingUmcCartSummaryUseCase.toUmcCartSummaryRequest(
        branchId,
        address?.latLng?.latitude ?: mGetCurrentLocationUseCase.getCurrentLatLng().latitude,
        address?.latLng?.longitude ?: mGetCurrentLocationUseCase.getCurrentLatLng().longitude,
        response.cartUmcMenuItems,
        couponCode,
        loyaltyOfferId,
        cartSummaryState.value.cartSummaryResponse?.cartId,
        useCustomerWallet,
        scheduleDateTime,
        addressId,
        response.userCartComment,
        restaurantId,
        loyaltyOfferName
    )

    // Reports the order-sent event and returns null when no tracker was injected. The currency
    // falls back to "SAR" when no summary is loaded.
    fun sendOrderSent(
        restaurantId: Int,
        branchId: Int,
        orderId: Int,
        subtotal: Double,
        deliveryFee: Double,
        usedWallet: Boolean,
        minimumOfferAmount: Double,
        deliveryOfferNotApplied: Boolean,
        orderType: PaymentConstants.OrderType,
    ): Unit? {
        // If the totals were never set, both texts are empty and the numeric part is 0.0, so
        // parseFirstDouble receives an empty string.
        val totals = _cartTotalsState.value ?: Triple("", "", 0.0)
        val discountedText = totals.second
        // The discounted text wins only when it is non-null and non-empty. Example: totals of
        // (formatted 50, formatted 30, 50.0) report the number parsed from the second text; with a
        // null or "" second text, the first text is parsed instead.
        val totalPrice = if (discountedText != null && discountedText.isNotEmpty()) {
            discountedText.parseFirstDouble()
        } else {
            totals.first.parseFirstDouble()
        }
        return logOrderSent?.trackOrderSent(
            restaurantId,
            branchId,
            orderId,
            subtotal,
            deliveryFee,
            usedWallet,
            minimumOfferAmount,
            deliveryOfferNotApplied,
            totalPrice,
            _cartSummaryState.value.cartSummaryResponse?.currency ?: "SAR",
            orderType
        )
    }

    // Plain pass-through to the prices mapper; no view-model state is read.
    fun mapPlaceOrderPrices(
        invoiceBeforeDiscount: InvoiceBeforeDiscount,
        offerInvoice: Offer?,
    ): PlaceOrderPricesRequest = mappingPlaceOrderPricesRequestUseCase.toPlaceOrderPricesRequest(
        invoiceBeforeDiscount,
        offerInvoice
    )

    // When isReducing is true, the wallet balance is applied through buildCartTotals. Otherwise
    // the plain total text is rebuilt from the numeric total and any discounted text is dropped.
    // Both paths need cartTotalsState to already hold a triple with a third element (see
    // hasCartAndTotals).
    fun updateCartTotals(isReducing: Boolean, balance: Double) {
        _cartTotalsState.value = if (isReducing) {
            buildCartTotals(balance)
        } else {
            // Example: a third element of 80.0 with a "SAR" summary becomes (formatPrice(80.0,
            // "SAR"), null, 80.0). This also discards an offer's discounted text that
            // buildCartTotals may have set.
            val subtotal = _cartTotalsState.value?.third!!
            val currency = _cartSummaryState.value.cartSummaryResponse?.currency ?: "SAR"
            Triple(formatPrice(subtotal, currency), null, _cartTotalsState.value?.third!!)
        }
    }

    // Plain pass-through to the summary-prices mapper; no view-model state is read.
    fun mapCartSummary(
        invoiceBeforeDiscount: InvoiceBeforeDiscount,
        primeEligibility: PrimeEligibility?,
        offerInvoice: Offer?,
        currency: String,
        vatAndCurrency: VatAndCurrency?,
    ): CartSummary = mappingCartSummaryPricesUseCase.toCartSummary(
        invoiceBeforeDiscount,
        primeEligibility,
        offerInvoice,
        currency,
        vatAndCurrency
    )

    // Clearing the response also drops the cached cartId. The next summary or cart-creation
    // request is therefore built with a null cart id.
    fun resetCartSummaryState() {
        _cartSummaryState.value = CartSummaryState(null)
    }

    // Runs on the io dispatcher. The loyalty provider id is the selected provider's id, else the
    // selected card id, else null. A null division sends an empty division name. Every emission of
    // the use-case Flow goes to a PaymentCollector bound to this view model.
    fun payAndPlaceOrder(
        cartId: String,
        samsungDivision: Division?,
        samsungPay: SamsungPay? = null,
        isWalletChecked: Boolean = false,
        paySdkTransactionResultCode: Int,
    ): Job = viewModelScope.launch(defaultDispatchers.io) {
        payAndPlaceOrderUseCase(
            cartId,
            samsungDivision?.name.orEmpty(),
            selectedProviderState.value.providerId ?: selectedCardIdList()?.firstOrNull(),
            selectedProviderState.value.membershipNumber,
            samsungPay,
            isWalletChecked,
            paySdkTransactionResultCode
        ).collect(PaymentCollector(this@CheckoutViewModel))
    }

    // Replaces the order result with a fresh default state.
    fun resetPlaceOrderState() {
        _placeOrderState.value = PlaceOrderState()
    }

    // Suspends until the deletion finishes by launching in viewModelScope and joining. Because the
    // job belongs to the view model's scope, cancelling the caller only stops the wait, not the
    // deletion.
    suspend fun deleteCartItems(
        restaurantId: Int,
        branchId: Int,
    ) {
        viewModelScope.launch {
            when {
                // Flags are checked in order, so isRemoteFeature09 wins over
                // isPermanentlyEnabled01. Only the first branch uses restaurantId and branchId,
                // which it passes as strings.
                FeatureFlags.isRemoteFeature09 ->
                    cacheRepository.deleteBranchCart(restaurantId.toString(), branchId.toString())

                FeatureFlags.isPermanentlyEnabled01 ->
                    itemCatalogCartUseCase.deleteAllCartItems()

                else ->
                    itemCartUseCase.deleteAllCartItems()
            }
        }.join()
    }

    // True only when the wallet is checked and the remaining price parses to exactly 0.0. The
    // discounted text is compared when non-empty, else the total text, else "". After
    // buildCartTotals with a balance at or above the total, the compared text is formatPrice(0.0)
    // in both the offer and no-offer cases.
    fun isWalletFullyCovered(isUserWalletChecked: Boolean): Boolean {
        val totals = _cartTotalsState.value
        val priceToCompare = (totals?.second?.takeIf { it.isNotEmpty() } ?: totals?.first ?: "").parseFirstDouble()
        return isUserWalletChecked && priceToCompare == 0.0
    }

    // Builds a cart-creation request from a catalog cart, not a merged cart, and hands it to
    // handleCartCreation. It reuses the cached cartId and uses 0,0 when the address has no
    // coordinates.
    fun fetchCartDetails(
        address: AddressState?,
        restaurant: CartRestaurant,
        response: CartMenuItemsCatalog,
        couponCode: String? = null,
        offerId: Long? = null,
        isWalletApplied: Boolean,
        scheduleTime: Long,
        customerAddressId: String?,
    ) {
        // The address fallback is captured at call time. The addressId fallback below reads the
        // selected address later, inside the coroutine.
        val currentAddress = address ?: _selectedAddress.value
        viewModelScope.launch {
            val createCartRequest = CreateCartRequest.createFromCatalog(
                cartSummaryState.value.cartSummaryResponse?.cartId,
                restaurant.restaurantId,
                restaurant.branchId,
                response,
                couponCode,
                offerId,
                isWalletApplied,
                scheduleTime,
                when {
                    customerAddressId != null -> customerAddressId.takeIf { it.isNotEmpty() } ?: _selectedAddress.value?.addressId
                    else -> null
                },
                currentAddress?.latLng ?: BaseLatLng(0.0, 0.0),
                currentLatLngState.value,
                currentAddress?.fullAddressDetails
            )
            // handleCartCreation launches its own coroutine, so this coroutine ends right after
            // building the request.
            handleCartCreation(createCartRequest)
        }
    }

    // Sends the selected card as the only loyalty-program entry, or an empty list when no card is
    // selected. The order runs through placeOrder on the io dispatcher.
    fun placeOrderWithCartId(
        cartId: String,
        restaurantId: Int,
    ) {
        placeOrder(
            PlaceOrderRequestV2(
                cartId = cartId,
                loyaltyPrograms = selectedCardIdList() ?: emptyList()
            ),
            restaurantId
        )
    }

    // Runs on io; the collector receives the request as well as this view model.
    private fun postPlaceOrderWithNewAPIs(
        request: PlaceOrderRequestV2,
        restaurantId: Int,
    ): Job = viewModelScope.launch(defaultDispatchers.io) {
        placeOrderWithNewAPIUseCase.placeOrderWithNewApi(request, restaurantId)
            .collect(PostPlaceOrderCollector(this@CheckoutViewModel, request))
    }

    // Runs on io; the collector receives the request as well as this view model.
    private fun placeOrder(
        request: PlaceOrderRequestV2,
        restaurantId: Int,
    ): Job = viewModelScope.launch(defaultDispatchers.io) {
        placeOrderUseCase.placeOrder(request, restaurantId)
            .collect(PlaceOrderCollector(this@CheckoutViewModel, request))
    }

    // Places an order from an already fetched summary response. Prices, cart id and offer come
    // from the response, while coupon, loyalty offer, wallet flag and schedule come from this
    // function's arguments. Legacy and UMC orders both send payment method "CASH".
    suspend fun placeOrderMapping(
        cartSummaryResponse: CartSummaryResponse,
        restaurant: CartRestaurant,
        useCustomerWallet: Boolean,
        scheduleDateTime: Long?,
        address: AddressState?,
        response: MergedCartMenuItems,
        addPrices: Boolean,
        couponCode: String,
        loyaltyOfferId: Long?,
        loyaltyOfferName: String,
    ) {
        // The summary request built here supplies only branch, comment, items, delivery location
        // and restaurant id. Its coupon, offer, wallet, time and address fields are not read.
        // Passing "" as addressId makes buildCartSummary use the selected address's id.
        val cartSummaryRequest = buildCartSummary(
            address,
            restaurant.restaurantId,
            restaurant.branchId,
            response,
            addPrices,
            "",
            0L,
            false,
            0L,
            "",
            loyaltyOfferName
        )
        // Any menuClass other than exactly "UMC", including a different letter case, takes the
        // legacy order path.
        if (restaurant.menuClass != "UMC") {
            // Both the delivery and the customer location are taken from the summary request's
            // delivery location, in longitude-then-latitude order.
            placeOldOrder(
                PlaceOrderRequest(
                    oldCartId = cartSummaryResponse.cartId,
                    branchId = cartSummaryRequest.branchId,
                    customerComment = cartSummaryRequest.customerComment,
                    comboItems = cartSummaryRequest.comboItems,
                    deliveryLocation = CoordinatesRequest(
                        listOf(
                            cartSummaryRequest.deliveryLocation.longitude,
                            cartSummaryRequest.deliveryLocation.latitude
                        )
                    ),
                    customerLocation = CoordinatesRequest(
                        listOf(
                            cartSummaryRequest.deliveryLocation.longitude,
                            cartSummaryRequest.deliveryLocation.latitude
                        )
                    ),
                    menuItems = cartSummaryRequest.menuItems,
                    restaurantId = cartSummaryRequest.restaurantId,
                    paymentMethod = "CASH",
                    deliveryType = restaurant.deliveryType,
                    menuclass = restaurant.menuClass,
                    useCustomerWallet = useCustomerWallet,
                    orderAmount = cartSummaryResponse.createOrderPricesResponse.orderAmount,
                    deliveryPrice = cartSummaryResponse.createOrderPricesResponse.deliveryPrice,
                    totalAmount = cartSummaryResponse.createOrderPricesResponse.totalAmount,
                    vatAmount = cartSummaryResponse.createOrderPricesResponse.vatAmount,
                    scheduleDateTime = scheduleDateTime?.toString(),
                    offer = if (cartSummaryResponse.offer?.offerId != null) {
                        // offer is known to be non-null here because the condition above read a
                        // non-null offerId through it. Only that id is sent.
                        PlaceOrderOfferRequest(offerId = cartSummaryResponse.offer.offerId)
                    } else null,
                    addressId = address?.addressId,
                    coupon = couponCode,
                    loyaltyOfferId = loyaltyOfferId
                )
            )
        } else {
            // fendevikOrderId is the current epoch time in milliseconds, so every call produces a
            // new value. price and final_price both carry the delivery price. branch_id carries
            // the third-party branch id, while branchId comes from the summary request. Products
            // are mapped from the UMC items only.
            umcPlaceOrder(
                UmcPlaceOrderRequest(
                    branchId = cartSummaryRequest.branchId,
                    cartID = cartSummaryResponse.cartId,
                    customerComment = cartSummaryRequest.customerComment,
                    deliveryLocation = CoordinatesRequest(listOf(cartSummaryRequest.deliveryLocation.longitude, cartSummaryRequest.deliveryLocation.latitude)),
                    customerLocation = CoordinatesRequest(listOf(cartSummaryRequest.deliveryLocation.longitude, cartSummaryRequest.deliveryLocation.latitude)),
                    orderAmount = cartSummaryResponse.createOrderPricesResponse.orderAmount,
                    deliveryType = restaurant.deliveryType,
                    deliveryPrice = cartSummaryResponse.createOrderPricesResponse.deliveryPrice,
                    fendevikOrderId = System.currentTimeMillis(),
                    menuclass = restaurant.menuClass,
                    price = cartSummaryResponse.createOrderPricesResponse.deliveryPrice,
                    paymentMethod = "CASH",
                    final_price = cartSummaryResponse.createOrderPricesResponse.deliveryPrice,
                    restaurantId = cartSummaryRequest.restaurantId,
                    branch_id = restaurant.thirdPartyBranchId,
                    totalAmount = cartSummaryResponse.createOrderPricesResponse.totalAmount,
                    useCustomerWallet = useCustomerWallet,
                    vatAmount = cartSummaryResponse.createOrderPricesResponse.vatAmount,
                    scheduleDateTime = scheduleDateTime?.toString(),
                    offer = if (cartSummaryResponse.offer?.offerId != null) {
                        PlaceOrderOfferRequest(offerId = cartSummaryResponse.offer.offerId)
                    } else null,
                    products = mappingUmcProductsUseCase.toUmcProducts(response.cartUmcMenuItems),
                    addressId = address?.addressId,
                    coupon = couponCode,
                    loyaltyOfferId = loyaltyOfferId
                )
            )
        }
    }

    // Unlike the other order routes, this one runs on viewModelScope's main dispatcher rather than
    // io.
    private fun placeOldOrder(request: PlaceOrderRequest): Job = viewModelScope.launch {
        placeOldOrderUseCase.placeOldOrder(request)
            .collect(PlaceOldOrderCollector(this@CheckoutViewModel, request))
    }

    // Runs on io; the collector receives the UMC request as well as this view model.
    private fun umcPlaceOrder(request: UmcPlaceOrderRequest): Job = viewModelScope.launch(
        defaultDispatchers.io
    ) {
        umcPlaceOrderUseCase.placeOrder(request)
            .collect(UmcPlaceOrderCollector(this@CheckoutViewModel, request))
    }

    // Accepts a request of any type and suspends until the use case has stored it, using the same
    // launch-and-join pattern as deleteCartItems.
    internal suspend fun setPlaceOrderRequest(request: Any) {
        viewModelScope.launch {
            setPlaceOrderRequestUseCase.setPlaceOrderRequest(request)
        }.join()
    }

    // Applies no more than the numeric total. With a total of 80.0, a balance of 120.0 returns
    // 80.0 and a balance of 50.0 returns 50.0. With no useBalance it returns 0.0. With no totals
    // the total counts as 0.0, so any positive balance also gives 0.0.
    fun getWalletAmountToApply(): Double = _userWalletState.value.useBalance?.let { balance ->
        val total = _cartTotalsState.value?.third ?: 0.0
        if (balance.amount > total) total else balance.amount
    } ?: 0.0

    // Uses the same provider-id precedence as payAndPlaceOrder. This request carries a provider id
    // and membership number instead of the loyaltyPrograms list that placeOrderWithCartId sends.
    fun placeOrderWithNewApiId(
        cartId: String,
        restaurantId: Int,
    ) {
        val selectedCartId = selectedProviderState.value.providerId ?: selectedCardIdList()?.firstOrNull()
        postPlaceOrderWithNewAPIs(
            PlaceOrderRequestV2(
                cartId = cartId,
                loyaltyProviderId = selectedCartId,
                loyaltyIdentifier = selectedProviderState.value.membershipNumber
            ),
            restaurantId
        )
    }

    // Both branches run on io and collect into different collector types, each given the request.
    fun getCartSummary(request: CartSummaryRequest) {
        viewModelScope.launch(defaultDispatchers.io) {
            // With isPermanentlyEnabled03 off, the old use case and a refresh collector are used;
            // with it on, the current use case and CartSummaryCollector are used.
            if (!FeatureFlags.isPermanentlyEnabled03) {
                getOldCartSummaryUseCase.getOldCartSummary(request)
                    .collect(CartSummaryRefreshCollector(this@CheckoutViewModel, request))
            } else {
                getCartSummaryUseCase.getCartSummary(request)
                    .collect(CartSummaryCollector(this@CheckoutViewModel, request))
            }
        }
    }

    // Computes the amount still due after the wallet balance, clamped at zero, and always keeps
    // the third element as the original total. Without an offer, the due amount replaces the first
    // text. With an offer, the first text is kept and the due amount goes into the second text.
    // Example: a total of 100.0 and balance 30.0 with no offer gives (formatPrice(70.0), null,
    // 100.0). A balance of 130.0 with an offer gives (old first text, formatPrice(0.0), 100.0).
    private fun buildCartTotals(balance: Double): Triple<String, String?, Double> {
        val currency = _cartSummaryState.value.cartSummaryResponse?.currency ?: "SAR"
        val hasOffer = _cartSummaryState.value.cartSummaryResponse?.offer != null

        return if (!hasOffer) {
            // Since the third element is never changed, repeated calls subtract from the original
            // total and do not compound earlier deductions.
            val updatedAmount = _cartTotalsState.value?.third!! - balance
            if (updatedAmount < 0) {
                Triple(formatPrice(price = 0.0, currency = currency), null, _cartTotalsState.value?.third!!)
            } else {
                Triple(
                    formatPrice(
                        price = _cartTotalsState.value?.third!! - balance,
                        currency = currency
                    ),
                    null,
                    _cartTotalsState.value?.third!!
                )
            }
        } else {
            // A balance equal to the total gives 0 here and takes the else branch, which also
            // formats 0.0.
            if (_cartTotalsState.value?.third!! - balance < 0) {
                val totalText = _cartTotalsState.value?.first ?: ""
                Triple(
                    totalText,
                    formatPrice(price = 0.0, currency = currency),
                    _cartTotalsState.value?.third!!
                )
            } else {
                Triple(
                    _cartTotalsState.value?.first ?: "",
                    formatPrice(
                        price = _cartTotalsState.value?.third!! - balance,
                        currency = currency
                    ),
                    _cartTotalsState.value?.third!!
                )
            }
        }
    }

    // Runs on the main dispatcher. The division and result code are not passed to the Samsung Pay
    // service; they go only to the collector along with the cartId. merchantCountryCode defaults
    // to AppConfig.countryCode.
    fun samsungPayButtonClicked(
        serviceId: String,
        amount: Double,
        currency: String,
        cartId: String,
        merchantId: String,
        merchantName: String,
        merchantCountryCode: String = AppConfig.countryCode,
        division: Division,
        samsungPayFailure: SamsungPayFailure?,
        paySdkTransactionResultCode: Int,
    ) {
        viewModelScope.launch(defaultDispatchers.main) {
            samsungPayService.samsungPayClicked(
                serviceId,
                amount,
                currency,
                cartId,
                merchantId,
                merchantName,
                merchantCountryCode,
                samsungPayFailure
            ).collect(SamsungPayCollector(this@CheckoutViewModel, cartId, division, paySdkTransactionResultCode))
        }
    }

    // Returns "" when no summary, no coupon or no coupon name exists.
    fun getCouponName(): String {
        val summary = _cartSummaryState.value.cartSummaryResponse
        return summary?.coupon?.couponName ?: ""
    }

    // Fire-and-forget: unlike setPlaceOrderRequest, this does not wait for the use case to finish.
    fun setOrderId(orderId: Int) {
        viewModelScope.launch {
            setOrderIdUseCase.setOrderId(orderId)
        }
    }

    fun getCurrencySymbol(currency: String): String {
        return currencyPrice.getCurrencySymbol(currency)
    }

    // Shared by every price text in this class, so the currency formatting rules live in one
    // place.
    fun formatPrice(price: Double, currency: String): String {
        return formatCurrencyPrice(currencyPrice, price, currency)
    }

    // Replaces both fields together; passing two nulls clears the provider choice.
    fun setSelectedProvider(id: Int?, number: String?) {
        _selectedProvider.value = SelectedProviderInfo(id, number)
    }

    // Example: with 5 selected, toggling 5 gives null and toggling 7 gives 7; toggling null while
    // nothing is selected leaves null.
    fun toggleSelectedCard(id: Int?) {
        _selectedCardId.value = if (_selectedCardId.value == id) null else id
    }

    // Also returns true when no summary is loaded, because a null currency is not equal to "SAR".
    fun isNonSarCurrency(): Boolean {
        val summary = _cartSummaryState.value.cartSummaryResponse
        return summary?.currency != "SAR"
    }

    // Returns null when there is no summary, when couponCode is null, or when the summary has no
    // coupon. The couponCode value itself is never compared with the summary's coupon.
    fun getCouponValidity(couponCode: String?): Pair<Boolean, String?>? {
        val summary = _cartSummaryState.value.cartSummaryResponse
        return if (summary != null && couponCode != null) {
            summary.coupon?.let { couponData -> couponData.validCoupon to couponData.couponMessage }
        } else null
    }

    // Returns (isValid, message) of the summary's loyalty offer, or null when there is no summary
    // or no loyalty offer.
    fun getLoyaltyMessage(): Pair<Boolean, String?>? {
        val summary = _cartSummaryState.value.cartSummaryResponse
        if (summary != null) {
            val loyaltyOffer = summary.offer?.loyalty
            if (loyaltyOffer != null) {
                return loyaltyOffer.isValid to loyaltyOffer.message
            }
        }
        return null
    }

    // Returns true if any of four cases holds. The first is a charity order with a non-CASH card
    // brand but no card id selected in this view model. The others are a charity order using the
    // wallet, a non-charity order with no card id selected, and a charity order in a non-SAR
    // currency, which includes having no summary. The selectedCard argument and _selectedCardId
    // are checked independently.
    fun isCharityPaymentRequired(
        isCharity: Boolean,
        isWalletUsed: Boolean,
        selectedCard: MadaCard?,
    ): Boolean {
        val isCharityWithCard = when {
            isCharity && selectedCard != null && selectedCard.brandName != "CASH" -> true
            else -> false
        }

        val isCharityWithWallet = when {
            isCharity && isWalletUsed -> true
            else -> false
        }

        val isNonCharityRequiredAndNotSelected = when {
            !isCharity && _selectedCardId.value == null -> true
            else -> false
        }

        val isCharityNonSarSelected = when {
            isCharity && isNonSarCurrency() -> true
            else -> false
        }

        return (isCharityWithCard && _selectedCardId.value == null) ||
                isCharityWithWallet ||
                isNonCharityRequiredAndNotSelected ||
                isCharityNonSarSelected
    }


    /* This function checks if the selected payment is required for charity orders.
     * It returns true if the user is in a charity flow and either:
     * - the selected payment method is not "CASH" and no card is selected,
     * - or the user is using a wallet,
     * - or the order is not a charity order and no card is selected.
     * The function returns true if any of these conditions are met, indicating that payment is required.
     * If none of these conditions are met, it returns false.
     * */
    fun isSelectedPaymentRequired(
        isCharity: Boolean,
        isWalletUsed: Boolean,
        selectedCard: SelectedPaymentMethod?
    ): Boolean {
        // Follows the same rules as isCharityPaymentRequired except that it reads
        // SelectedPaymentMethod.name instead of a brand name and has no non-SAR currency case.
        val isCharityWithCard = when {
            isCharity && selectedCard != null && selectedCard.name != "CASH" -> true
            else -> false
        }

        val isCharityWithWallet = when {
            isCharity && isWalletUsed -> true
            else -> false
        }

        val isNonCharityRequiredAndNotSelected = when {
            !isCharity && _selectedCardId.value == null -> true
            else -> false
        }

        return (isCharityWithCard && _selectedCardId.value == null) ||
                isCharityWithWallet ||
                isNonCharityRequiredAndNotSelected
    }

    // Delegates to the session.
    fun isUserVerified() = session.isUserVerified()

    // True only when both a summary response and a numeric total exist, which are the values
    // updateCartTotals, buildCartTotals and getCouponDisplay read.
    fun hasCartAndTotals(): Boolean {
        return _cartSummaryState.value.cartSummaryResponse != null && _cartTotalsState.value?.third != null
    }

    // Returns null and tracks nothing when no begin-checkout tracker was injected.
    fun trackBeginCheckout(
        orderPrice: Double,
        deliveryPrice: Double,
        totalPrice: Double,
        currency: String,
        restaurantName: String,
        branchName: String,
        city: String,
        cuisines: String,
        deliveryType: String,
        paymentMethod: String,
    ): Unit? {
        return logBeginCheckout?.trackBeginCheckout(
            orderPrice,
            deliveryPrice,
            totalPrice,
            currency,
            restaurantName,
            branchName,
            city,
            cuisines,
            deliveryType,
            paymentMethod
        )
    }

    // This and the following tracking methods forward directly to their trackers. Unlike the
    // begin-checkout and order-sent trackers, these are non-null.
    fun trackCouponApplied(
        coupon: String,
    ) {
        logCouponApplied.trackCouponApplied(coupon)
    }

    fun trackCouponAppliedAndPlaceOrder(
        coupon: String,
    ) {
        logCouponAppliedAndPlaceOrder.trackCouponAppliedAndPlaceOrder(
            coupon
        )
    }

    fun trackCouponRemoved(coupon: String) {
        logCouponRemoved.trackCouponRemoved(coupon)
    }

    fun trackOfferSelected(offerId: Long) {
        logFendevikMoreOfferSelectedEvent.trackOfferSelected(offerId)
    }

    fun trackOfferUnselected(offerId: Long) {
        logFendevikMoreOfferUnselectedEvent.trackOfferUnselected(offerId)
    }

    // Returns a value only for a valid coupon: the coupon type paired with its amount formatted in
    // the summary's currency. The non-null assertion holds because validCoupon == true cannot be
    // reached through a null summary.
    fun getCouponDisplay(): Pair<String?, String>? {
        val coupon = _cartSummaryState.value.cartSummaryResponse
        return if (coupon?.coupon?.validCoupon == true) {
            coupon.coupon.couponType to formatPrice(
                coupon.coupon.couponAmount,
                _cartSummaryState.value.cartSummaryResponse!!.currency
            )
        } else null
    }

    // Returns false when no summary is loaded.
    fun isPrepaidOrPartnerDelivery(): Boolean {
        return when {
            (_cartSummaryState.value.cartSummaryResponse?.isPrepaid == true) -> true
            (_cartSummaryState.value.cartSummaryResponse?.partnerDelivery == true) -> true
            else -> false
        }
    }

    // Points KoinComponent at the default platform Koin context. The lazy cacheRepository
    // injection resolves through this context.
    override fun getKoin(): Koin = KoinPlatformTools.defaultContext().get()

    // Prefers the discounted text whenever it is non-null, even if it is empty. sendOrderSent and
    // isWalletFullyCovered instead skip an empty second text.
    fun getCartTotalsDescription(): String? {
        return if (_cartTotalsState.value?.second != null) {
            _cartTotalsState.value?.second
        } else _cartTotalsState.value?.first
    }

    // Returns true only when isRemoteFeature70 is on and the flag is exactly false; a null
    // isCharityRestaurant gives false.
    fun isCharityAllowed(isCharityRestaurant: Boolean?): Boolean {
        return FeatureFlags.isRemoteFeature70 && isCharityRestaurant == false
    }

    // Collects ids in order: package variant ids of regular items, then combo ids, then UMC item
    // ids. Items missing an id are skipped, and duplicates are kept. Variant ids are turned into
    // an Int and back into text before being added.
    fun getCartMenuIds(mergedCartMenuItems: MergedCartMenuItems): List<String> {
        val menuIds = mutableListOf<String>()

        if (mergedCartMenuItems.cartMenuItems.isNotEmpty()) {
            mergedCartMenuItems.cartMenuItems.forEach { menuItem ->
                menuItem.selectedPackage?.variantId?.let { menuIds.add(it.toInt().toString()) }
            }
        }

        if (mergedCartMenuItems.cartComboItems.isNotEmpty()) {
            mergedCartMenuItems.cartComboItems.forEach { combo ->
                combo.comboItem?.comboId?.let { menuIds.add(it) }
            }
        }

        if (mergedCartMenuItems.cartUmcMenuItems.isNotEmpty()) {
            mergedCartMenuItems.cartUmcMenuItems.forEach { umcItem ->
                umcItem.menuItemDetails?.umc?.itemId?.let { itemId -> menuIds.add(itemId) }
            }
        }

        return menuIds
    }

    // Returns (offerId, loyaltyOfferName) of the loyalty offer, or (null, "") when there is none.
    fun getOfferLoyaltyPair(): Pair<Long?, String?> {
        val summary = _cartSummaryState.value.cartSummaryResponse
        return if (summary?.offer?.loyalty != null) {
            val loyalty = summary.offer.loyalty
            loyalty.offerId to loyalty.loyaltyOfferName
        } else null to ""
    }

    // Returns null when there is no loyalty offer or it is invalid; otherwise returns its amount
    // formatted in the summary's currency.
    fun getLoyaltyOfferAmountText(): String? {
        val loyalty = _cartSummaryState.value.cartSummaryResponse?.offer?.loyalty ?: return null
        return if (!loyalty.isValid) null else loyalty.offerAmount.let {
            formatPrice(it, _cartSummaryState.value.cartSummaryResponse!!.currency)
        }
    }

    // Returns null when no card is selected; otherwise returns a one-element list.
    fun selectedCardIdList(): ArrayList<Int>? = selectedCardIdState.value?.let { arrayListOf(it) }

    // Sends the user id as text, and the balance Flow feeds a WalletBalanceCollector. The returned
    // Job lets callers wait for or cancel the request.
    fun getNewWalletBalance(userId: Int) = viewModelScope.launch {
        getUserBalanceUseCase(userId.toString())
            .collect(WalletBalanceCollector(this@CheckoutViewModel))
    }

    // Requests providers for the given amount, and results go to a ProvidersCollector.
    fun getProviders(amount: Double) = viewModelScope.launch {
        getProvidersUseCase(amount)
            .collect(ProvidersCollector(this@CheckoutViewModel))
    }

    // Uses the same flag as getCartSummary with the branches written the other way round. On, the
    // current use case runs on io; off, the old use case runs on viewModelScope's main dispatcher.
    fun getUmcCartSummary(request: UmcCartSummaryRequest) {
        if (FeatureFlags.isPermanentlyEnabled03) {
            viewModelScope.launch(defaultDispatchers.io) {
                getUmcCartSummaryUseCase(request)
                    .collect(UmcCartSummaryCollector(this@CheckoutViewModel, request))
            }
        } else {
            viewModelScope.launch {
                getOldUmcCartSummaryUseCase.getOldUmcCartSummary(request)
                    .collect(UmcCartSummaryRefreshCollector(this@CheckoutViewModel, request))
            }
        }
    }

    // Runs once from init, and the result overwrites _selectedAddress whenever it arrives.
    private fun getSelectedAddress() {
        viewModelScope.launch {
            val address = selectedAddressUseCase.getSelectedAddressState()
            _selectedAddress.value = address
        }
    }

    // Every call starts a separate coroutine; earlier cart-creation requests are not cancelled.
    private fun handleCartCreation(request: CreateCartRequest) {
        viewModelScope.launch {
            cartManagerUseCase(request).collect(CartCreationCollector(this@CheckoutViewModel, request))
        }
    }

    // Chooses one of three routes. With isRemoteFeature58 on, it creates a cart from the merged
    // cart. Otherwise, any UMC item sends a UMC summary request, and everything else sends a
    // regular summary request. The function returns once the request is dispatched, not when its
    // result arrives.
    suspend fun filterMappingBasedOnMenuType(
        address: AddressState?,
        restaurant: CartRestaurant,
        response: MergedCartMenuItems,
        addPrices: Boolean,
        couponCode: String? = null,
        loyaltyOfferId: Long? = null,
        useCustomerWallet: Boolean,
        scheduleDateTime: Long,
        addressId: String?,
        loyaltyOfferName: String?,
    ) {
        val currentAddress = address ?: _selectedAddress.value
        // This flag is checked before the cart contents, so the UMC and regular branches never run
        // while it is on.
        if (FeatureFlags.isRemoteFeature58) {
            handleCartCreation(
                CreateCartRequest.createFromMergedCart(
                    _cartSummaryState.value.cartSummaryResponse?.cartId,
                    restaurant.restaurantId,
                    restaurant.branchId,
                    response,
                    couponCode,
                    loyaltyOfferId,
                    useCustomerWallet,
                    scheduleDateTime,
                    when {
                        addressId != null -> addressId.takeIf { it.isNotEmpty() } ?: _selectedAddress.value?.addressId
                        else -> null
                    },
                    currentAddress?.latLng ?: BaseLatLng(0.0, 0.0),
                    _currentLatLng.value,
                    currentAddress?.fullAddressDetails
                )
            )
        } else if (response.cartUmcMenuItems.isNotEmpty()) {
            // The addressId fallback is resolved here because mapUmcCartSummaryRequest forwards
            // addressId unchanged.
            val request = mapUmcCartSummaryRequest(
                currentAddress,
                restaurant.branchId,
                response,
                couponCode,
                loyaltyOfferId,
                useCustomerWallet,
                scheduleDateTime,
                when {
                    addressId != null -> addressId.takeIf { it.isNotEmpty() } ?: _selectedAddress.value?.addressId
                    else -> null
                },
                restaurant.restaurantId,
                loyaltyOfferName
            )
            getUmcCartSummary(request)
        } else {
            // The raw addressId is passed here because buildCartSummary applies the same empty-id
            // fallback itself.
            val request = buildCartSummary(
                currentAddress,
                restaurant.restaurantId,
                restaurant.branchId,
                response,
                addPrices,
                couponCode,
                loyaltyOfferId,
                useCustomerWallet,
                scheduleDateTime,
                addressId,
                loyaltyOfferName
            )
            getCartSummary(request)
        }
    }
}
