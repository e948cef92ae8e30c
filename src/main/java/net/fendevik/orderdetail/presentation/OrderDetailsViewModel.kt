/*
 * Backs an order details screen. It loads one order with its side data, exposes each asynchronous
 * result as a Compose State, and answers display and visibility questions from the loaded order.
 * Most operations launch on viewModelScope and collect a use case flow of Outcome values. Each
 * maps Empty to loading, Success to data and Failure to an error on its own state object.
 * getOrderDetails is the hub: on success it stores the order, then starts cache clearing, the
 * favourite check and a wallet balance fetch, and the synchronous checks read that stored order,
 * falling back to defaults while it is null. The Lannotix callback reports card results through
 * updatePaymentStatus, and clearDataStoreState only acts once getOrderId has cached the stored id.
 */
package net.fendevik.orderdetail.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lannotix.fortpaymentsdk.callbacks.FortInterfaces
import com.lannotix.fortpaymentsdk.domain.model.FortRequest
import java.math.BigDecimal
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.fendevik.BuildConfig
import net.fendevik.application.utils.FortRequestFactory
import net.fendevik.cart.payment.domain.model.MadaCard
import net.fendevik.cart.payment.domain.usecase.ClearOrderIdUseCase
import net.fendevik.cart.payment.domain.usecase.GetOrderIdUseCase
import net.fendevik.cart.payment.domain.usecase.GetUserBalanceUseCase
import net.fendevik.cart.payment.presentation.states.UserWalletState
import net.fendevik.cart.status.domain.usecase.ClearRestaurantUseCase
import net.fendevik.cart.v2.domain.usecase.SetCartStateUseCase
import net.fendevik.core.payment.domain.model.PaymentMethod
import net.fendevik.core.payment.domain.model.SelectedPaymentMethod
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.core.util.LocaleUtil
import net.fendevik.core.util.Preferences
import net.fendevik.extensions.formatCurrencyPrice
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.myfavorites.domain.usecase.GetFavoriteOrderDetailsUseCase
import net.fendevik.myfavorites.presentation.state.FavoriteOrderDetailsState
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.domain.model.UserCard
import net.fendevik.nationalday.domain.usecase.IsUserEligibleToGameUseCase
import net.fendevik.nationalday.domain.usecase.StartGameUseCase
import net.fendevik.nationalday.presentation.states.IsUserEligibleToGameState
import net.fendevik.nationalday.presentation.states.StartGameState
import net.fendevik.order.presentation.state.NearestRestaurantState
import net.fendevik.orderdetail.data.remote.model.request.AddDriverTipRequest
import net.fendevik.orderdetail.data.remote.model.request.TipRequest
import net.fendevik.orderdetail.data.remote.model.request.UpdatePaymentStatusRequest
import net.fendevik.orderdetail.domain.model.CheckoutToken
import net.fendevik.orderdetail.domain.model.DriverTip
import net.fendevik.orderdetail.domain.model.InvoiceBeforeDiscount
import net.fendevik.orderdetail.domain.model.MadaSdkToken
import net.fendevik.orderdetail.domain.model.Offer
import net.fendevik.orderdetail.domain.usecase.AddDriverTipUseCase
import net.fendevik.orderdetail.domain.usecase.CancelScheduledOrderUseCase
import net.fendevik.orderdetail.domain.usecase.DeleteDriverTipUseCase
import net.fendevik.orderdetail.domain.usecase.DeleteOrderFromFavouriteUseCase
import net.fendevik.orderdetail.domain.usecase.GetCheckoutTokenUseCase
import net.fendevik.orderdetail.domain.usecase.GetMadaSdkTokenUseCase
import net.fendevik.orderdetail.domain.usecase.GetOrderDetailsUseCase
import net.fendevik.orderdetail.domain.usecase.GetOrderInvoiceUseCase
import net.fendevik.orderdetail.domain.usecase.IsFavouriteOrderUseCase
import net.fendevik.orderdetail.domain.usecase.PartnerOrderReceivedUseCase
import net.fendevik.orderdetail.domain.usecase.PayWithWalletUseCase
import net.fendevik.orderdetail.domain.usecase.LannotixCreditCardTransactionUseCase
import net.fendevik.orderdetail.domain.usecase.SaveOrderToFavouriteUseCase
import net.fendevik.orderdetail.domain.usecase.UpdatePaymentStatusUseCase
import net.fendevik.orderdetail.domain.usecase.analytics.DeliveryConfirmationAnalytics
import net.fendevik.orderdetail.domain.usecase.analytics.FavouriteOrderTracker
import net.fendevik.orderdetail.domain.usecase.analytics.OrderSentTracker
import net.fendevik.orderdetail.domain.usecase.analytics.PayWithCardTracker
import net.fendevik.orderdetail.domain.usecase.analytics.PayWithWebTracker
import net.fendevik.orderdetail.domain.usecase.analytics.PaymentMethodsTracker
import net.fendevik.orderdetail.domain.usecase.analytics.ReportMissingItemsTracker
import net.fendevik.orderdetail.domain.usecase.analytics.TipOptionSelectedTracker
import net.fendevik.orderdetail.domain.usecase.analytics.TipOptionUnselectedTracker
import net.fendevik.orderdetail.domain.usecase.analytics.TipPaidTracker
import net.fendevik.orderdetail.domain.usecase.analytics.TrackDriverTracker
import net.fendevik.orderdetail.domain.usecase.analytics.ZibdaTracker
import net.fendevik.orderdetail.presentation.states.AddDriverTipState
import net.fendevik.orderdetail.presentation.states.CancelScheduledOrderState
import net.fendevik.orderdetail.presentation.states.CheckoutTokenState
import net.fendevik.orderdetail.presentation.states.DeleteDriverTipState
import net.fendevik.orderdetail.presentation.states.DeleteFromFavouriteState
import net.fendevik.orderdetail.presentation.states.MadaSdkTokenState
import net.fendevik.orderdetail.presentation.states.OrderDetailsState
import net.fendevik.orderdetail.presentation.states.OrderInvoiceState
import net.fendevik.orderdetail.presentation.states.PayWithCreditCardState
import net.fendevik.orderdetail.presentation.states.PayWithWalletState
import net.fendevik.orderdetail.presentation.states.SaveToFavouriteState
import net.fendevik.shakewin.domain.usecase.IsEligibleToPlayShakeWinUseCase
import net.fendevik.shakewin.domain.usecase.PlayShakeWinGameUseCase
import net.fendevik.shakewin.domain.usecase.analytics.ShakeAndWinGameAbandonmentAnalytics
import net.fendevik.shakewin.domain.usecase.analytics.ShakeThePhoneAnalytics
import net.fendevik.shakewin.presentation.states.IsEligibleToPlayShakeWinState
import net.fendevik.shakewin.presentation.states.PlayShakeWinGameState
import net.fendevik.menu.domain.usecases.GetRestaurantByIdUseCase
import org.json.JSONObject

/**
 * Every use case, tracker and helper arrives through the constructor; none is created here.
 * Coroutines run on viewModelScope, mostly on a dispatcher taken from defaultDispatchers, so they
 * stop when the ViewModel is cleared, and many state writes happen on background threads.
 */
class OrderDetailsViewModel internal constructor(
    private val lannotixCreditCardTransactionUseCase: LannotixCreditCardTransactionUseCase,
    private val cancelScheduledOrderUseCase: CancelScheduledOrderUseCase,
    private val updatePaymentStatusUseCase: UpdatePaymentStatusUseCase,
    private val getCheckoutTokenUseCase: GetCheckoutTokenUseCase,
    private val getMadaSdkTokenUseCase: GetMadaSdkTokenUseCase,
    private val getOrderDetailsUseCase: GetOrderDetailsUseCase,
    private val getOrderInvoiceUseCase: GetOrderInvoiceUseCase,
    private val clearRestaurantUseCase: ClearRestaurantUseCase,
    private val setCartStateUseCase: SetCartStateUseCase,
    private val clearOrderIdUseCase: ClearOrderIdUseCase,
    private val getOrderIdUseCase: GetOrderIdUseCase,
    private val addDriverTipUseCase: AddDriverTipUseCase,
    private val deleteDriverTipUseCase: DeleteDriverTipUseCase,
    private val getRestaurantByIdUseCase: GetRestaurantByIdUseCase,
    private val getFavoriteOrderDetailsUseCase: GetFavoriteOrderDetailsUseCase,
    private val currencyPrice: CurrencyFormatter,
    private val session: SessionV2,
    private val localeUtil: LocaleUtil,
    private val isFavouriteOrderUseCase: IsFavouriteOrderUseCase,
    private val saveOrderToFavouriteUseCase: SaveOrderToFavouriteUseCase,
    private val deleteOrderFromFavouriteUseCase: DeleteOrderFromFavouriteUseCase,
    private val getUserBalanceUseCase: GetUserBalanceUseCase,
    private val payWithWalletUseCase: PayWithWalletUseCase,
    private val logFavouriteButtonClicked: FavouriteOrderTracker,
    private val logTipOptionSelected: TipOptionSelectedTracker,
    private val logTipOptionUnSelected: TipOptionUnselectedTracker,
    private val logTipOptionPaid: TipPaidTracker,
    private val logOrderSentAfterOrder: OrderSentTracker,
    private val isUserEligibleToGameUseCase: IsUserEligibleToGameUseCase,
    private val startGameUseCase: StartGameUseCase,
    private val isEligibleToPlayShakeWinUseCase: IsEligibleToPlayShakeWinUseCase,
    private val playShakeWinGameUseCase: PlayShakeWinGameUseCase,
    private val logShakeWinAbandonmentUseCase: ShakeAndWinGameAbandonmentAnalytics,
    private val logShakeThePhoneUseCase: ShakeThePhoneAnalytics,
    private val logTrackOrderButtonClickedUseCase: TrackDriverTracker,
    private val logPaymentMethodsClickedUseCase: PaymentMethodsTracker,
    private val logReportMissingItemsClickedUseCase: ReportMissingItemsTracker,
    private val logOnOrderPayWithCardPressedUseCase: PayWithCardTracker,
    private val logOnOrderPayWithWebPressedUseCase: PayWithWebTracker,
    private val partnerOrderReceivedUseCase: PartnerOrderReceivedUseCase,
    private val logZibdaAnimationClickedEvent: ZibdaTracker,
    private val logCustomerDeliveryConfirmationUseCase: DeliveryConfirmationAnalytics,
    private val defaultDispatchers: DefaultDispatchers,
    private val preferences: Preferences,
) : ViewModel() {

    // The loaded order. getOrderDetails is the only place that replaces orderDetails. Failure and
    // loading states copy the previous value back, and nearly every check below reads this field
    // and falls back to a default while it is null.
    private val _orderDetailsState = mutableStateOf(OrderDetailsState())
    // Progress of doLannotixCreditCardTransaction: loading while Empty, paidWithCreditCard true on
    // Success, and a message on Failure.
    private val _payWithCreditCardState = mutableStateOf(PayWithCreditCardState())
    // Holds the transaction id from getCheckoutToken. buildCheckoutUrl appends it to the order's
    // checkout URL, so the token has to be fetched before the URL is built.
    private val _checkoutTokenState = mutableStateOf(CheckoutTokenState())
    private val _cancelScheduledOrderState = mutableStateOf(CancelScheduledOrderState())
    // Starts at 0.0, the value every reader sees until formatTotal first runs. It is also exposed
    // writable through totalAmountState.
    private val _totalAmountState = mutableStateOf(0.0)
    // Order id cached by getOrderId, 0 when none is stored. clearDataStoreState clears stored cart
    // data only when a loaded order carries this same id.
    private val _orderIdState = mutableStateOf(0)
    // Its isLoading flag is switched off directly on the held state object by the Lannotix
    // callback on cancel, failure and success.
    private val _madaSdkTokenState = mutableStateOf(MadaSdkTokenState())
    // Written by the Lannotix callback: (true, false) after a failure, and (false, true) after a
    // success that carried a response.
    private val _tipPairState = mutableStateOf(Pair(false, false))
    private val _paidWithCreditCardState = mutableStateOf(PayWithCreditCardState())
    private val _invoiceState = mutableStateOf(OrderInvoiceState())
    // The tip chosen in the UI, or null for none. setSelectedDriverTip sets it before the server
    // call returns, and updateSelectedDriverTipFromDetails derives it from the loaded invoice.
    private val _selectedDriverTipState = mutableStateOf<DriverTip?>(null)
    private val _addDriverTipState = mutableStateOf(AddDriverTipState())
    private val _deleteDriverTipState = mutableStateOf(DeleteDriverTipState())
    // null means not yet known. checkIsFavouriteOrder fills it only for delivered orders and only
    // on success, and toggleFavourite treats null the same as false.
    private val _isFavouriteState = mutableStateOf<Boolean?>(null)
    private val _saveToFavouriteState = mutableStateOf(SaveToFavouriteState())
    private val _deleteFromFavouriteState = mutableStateOf(DeleteFromFavouriteState())
    // Wallet balance written by getNewWalletBalance, which runs after each order load and after a
    // wallet payment.
    private val _userWalletState = mutableStateOf(UserWalletState())
    private val _payWithWalletState = mutableStateOf(PayWithWalletState())
    private val _gameEligibilityState = mutableStateOf(IsUserEligibleToGameState())
    private val _startGameState = mutableStateOf(StartGameState())
    // Replaced only by setSelectedCard, and only when that call receives a non-null card.
    private val _selectedCardState = mutableStateOf(UserCard("", "", "", "", "", null, ""))
    // Restaurant loaded by loadNearestRestaurant. isCharityOrder reads it, and
    // resetNearestRestaurantState restores the empty default.
    private val _nearestRestaurantState = mutableStateOf(NearestRestaurantState())
    private val _favoriteOrderDetailsState = mutableStateOf(FavoriteOrderDetailsState())
    private val _eligibleToPlayShakeWinState = mutableStateOf(IsEligibleToPlayShakeWinState())
    private val _playShakeWinGameState = mutableStateOf(PlayShakeWinGameState())
    // Set by setFlagTrue and cleared, together with the two shake-win states, by
    // resetShakeWinState.
    private val _shakeWinFlagState = mutableStateOf(false)

    // Read-only State views of the private states above. The UI observes these, while writes go
    // only through the underscored fields inside this class.
    val orderDetailsFlow: State<OrderDetailsState> = _orderDetailsState

    val payWithCreditCardFlow: State<PayWithCreditCardState> = _payWithCreditCardState

    val checkoutTokenFlow: State<CheckoutTokenState> = _checkoutTokenState

    val cancelOrderFlow: State<CancelScheduledOrderState> = _cancelScheduledOrderState

    val orderIdFlow: State<Int> = _orderIdState

    val madaSdkTokenFlow: State<MadaSdkTokenState> = _madaSdkTokenState

    val paidWithCreditCardFlow: State<PayWithCreditCardState> = _paidWithCreditCardState

    val invoiceFlow: State<OrderInvoiceState> = _invoiceState

    val selectedDriverTipFlow: State<DriverTip?> = _selectedDriverTipState

    val addDriverTipFlow: State<AddDriverTipState> = _addDriverTipState

    val deleteDriverTipStateFlow: State<DeleteDriverTipState> = _deleteDriverTipState

    val isFavouriteFlow: State<Boolean?> = _isFavouriteState

    val saveToFavouriteStateFlow: State<SaveToFavouriteState> = _saveToFavouriteState

    val deleteFromFavouriteStateFlow: State<DeleteFromFavouriteState> = _deleteFromFavouriteState

    val userWalletStateFlow: State<UserWalletState> = _userWalletState

    val payWithWalletFlow: State<PayWithWalletState> = _payWithWalletState

    val gameEligibilityFlow: State<IsUserEligibleToGameState> = _gameEligibilityState

    val startGameFlow: State<StartGameState> = _startGameState

    val selectedCardFlow: State<UserCard> = _selectedCardState

    val nearestRestaurantFlow: State<NearestRestaurantState> = _nearestRestaurantState

    val favoriteOrderDetailsFlow: State<FavoriteOrderDetailsState> = _favoriteOrderDetailsState

    val eligibleToPlayShakeWinFlow: State<IsEligibleToPlayShakeWinState> = _eligibleToPlayShakeWinState

    val playShakeWinGameFlow: State<PlayShakeWinGameState> = _playShakeWinGameState

    val shakeWinFlagFlow: State<Boolean> = _shakeWinFlagState

    // Unlike the views above, these two are exposed as MutableState, so code outside this class
    // can also write the payable total and the tip result pair.
    val totalAmountState: MutableState<Double>
        get() = _totalAmountState

    val tipPairState: MutableState<Pair<Boolean, Boolean>>
        get() = _tipPairState

    // Maps each Outcome from the game use case onto _startGameState. Empty marks loading, Success
    // stores the user cards and clears the error, and Failure stores the error converted by
    // apiError. Each copy keeps the state's other fields, and most loaders below repeat this
    // mapping.
    fun startGame() {
        viewModelScope.launch(defaultDispatchers.default) {
            startGameUseCase().collect { value ->
                when (value) {
                    is Outcome.Success -> {
                        _startGameState.value = _startGameState.value.copy(
                            isLoading = false, userCardsResponse = value.data, error = null
                        )
                    }

                    is Outcome.Failure -> {
                        _startGameState.value = _startGameState.value.copy(
                            isLoading = false, error = value.apiError
                        )
                    }

                    is Outcome.Empty -> {
                        _startGameState.value = _startGameState.value.copy(
                            isLoading = true, error = null
                        )
                    }
                }
            }
        }
    }

    // GameState is a shared global object. indexOfFirst yields -1 when no card has key "14", and
    // getOrNull turns that index into null, so the result is the first matching card or null.
    fun getNationalDayCard(): UserCard? {
        val cards = GameState.cards
        return cards.getOrNull(GameState.cards.indexOfFirst { it.key == "14" })
    }

    // True only when the game is active and at least one card with key "14" has no found time yet.
    // An empty card list gives a count of 0, which yields false.
    fun hasNationalDayGame(): Boolean {
        val count = GameState.cards.count { it.key == "14" && it.foundDateTime == null }
        return count > 0 && GameState.active
    }

    // Does nothing while no order is loaded, because the order id comes from the loaded details. A
    // failure keeps the throwable's message, or "Unknown Error" when it has none, instead of an
    // ApiError.
    fun doLannotixCreditCardTransaction(
        paymentAmount: Double, card: MadaCard, uniqueToken: Long
    ) {
        _orderDetailsState.value.orderDetails?.let { orderDetail ->
            val orderId = orderDetail.orderId
            viewModelScope.launch(defaultDispatchers.io) {
                lannotixCreditCardTransactionUseCase(orderId, paymentAmount, card, uniqueToken).collect { value ->
                    when (value) {
                        is Outcome.Success -> {
                            _payWithCreditCardState.value = _payWithCreditCardState.value.copy(
                                isLoading = false,
                                paidWithCreditCard = true
                            )
                        }

                        is Outcome.Failure -> {
                            _payWithCreditCardState.value = _payWithCreditCardState.value.copy(
                                isLoading = false,
                                paidWithCreditCard = false,
                                error = value.error.message ?: "Unknown Error"
                            )
                        }

                        is Outcome.Empty -> {
                            _payWithCreditCardState.value = _payWithCreditCardState.value.copy(
                                isLoading = true,
                                paidWithCreditCard = false,
                                error = null
                            )
                        }
                    }
                }
            }
        }
    }

    fun isWalletDeductionPending(): Boolean {
        // True when three things hold: the wallet deduction flag is on, the order's wallet amount
        // to deduct is not exactly 0.0, and the payable total stored by formatTotal is exactly
        // 0.0.
        return FeatureFlags.isWalletDeductionEnabled && _orderDetailsState.value.orderDetails?.walletAmountToDeduct != 0.0 && _totalAmountState.value == 0.0
    }

    // Reports a card payment result to the server on the io dispatcher. Every outcome is ignored;
    // the empty collect only drives the request.
    fun updatePaymentStatus(
        orderId: String, response: Map<*, *>, isSuccess: Boolean
    ) {
        viewModelScope.launch(defaultDispatchers.io) {
            // Copies the response into string values. optString gives "" for a missing value, and
            // the literal text "null" that a null entry produces is replaced by "", so every key
            // maps to a non-null string. For example, {status=A, fort_id=null} yields status "A"
            // and fort_id "".
            val responseData = JSONObject(response)
            val responseParams = HashMap<String, String?>()
            val keys = responseData.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val data = responseData.optString(key)?.takeIf { it != "null" } ?: ""
                responseParams[key] = data
            }
            // The amount is the current payable total, not a value taken from the response.
            // orderId.toLong() throws NumberFormatException for a non-numeric id. A payment option
            // of "MADA" is passed through; any other value, including a missing one, is sent as
            // "LANNOTIX_CREDIT_CARD".
            updatePaymentStatusUseCase(
                UpdatePaymentStatusRequest(
                    _totalAmountState.value, responseParams["fort_id"] ?: "", responseParams["merchant_reference"] ?: "",
                    orderId.toLong(), if (responseParams["payment_option"] == "MADA") "MADA" else "LANNOTIX_CREDIT_CARD",
                    "PURCHASE", responseParams["status"] ?: "", isSuccess, session.getUsername()
                )
            ).collect { }
        }
    }

    // Same Outcome mapping as startGame, except that Failure and Empty also reset isUserEligible
    // to null, which drops an earlier answer while reloading or after an error.
    fun checkIfUserEligibleToGame() {
        viewModelScope.launch(defaultDispatchers.default) {
            isUserEligibleToGameUseCase().collect { value ->
                when (value) {
                    is Outcome.Success -> {
                        _gameEligibilityState.value = _gameEligibilityState.value.copy(
                            isLoading = false, isUserEligible = value.data, error = null
                        )
                    }

                    is Outcome.Failure -> {
                        _gameEligibilityState.value = _gameEligibilityState.value.copy(
                            isLoading = false, isUserEligible = null, error = value.apiError
                        )
                    }

                    is Outcome.Empty -> {
                        _gameEligibilityState.value = _gameEligibilityState.value.copy(
                            isLoading = true, isUserEligible = null, error = null
                        )
                    }
                }
            }
        }
    }

    // Stores the current time as the moment the rating prompt was last shown.
    // isRecentOrderEligible measures its 90-day gap from this value.
    fun updateLastShown() {
        preferences.saveRatingAppLastShownTimestamp(Calendar.getInstance().timeInMillis)
    }

    // Restores both shake-win states to their defaults and clears the flag, so the next
    // eligibility check and game start from empty state.
    fun resetShakeWinState() {
        _playShakeWinGameState.value = PlayShakeWinGameState()
        _eligibleToPlayShakeWinState.value = IsEligibleToPlayShakeWinState()
        _shakeWinFlagState.value = false
    }

    // Success keeps only the isEligibleToPlay boolean from the response. Failure and Empty set it
    // to null.
    fun checkUserEligibilityToPlayShakeWin(orderId: String) {
        viewModelScope.launch(defaultDispatchers.default) {
            isEligibleToPlayShakeWinUseCase.checkEligibility(orderId).collect { value ->
                when (value) {
                    is Outcome.Failure -> {
                        _eligibleToPlayShakeWinState.value = _eligibleToPlayShakeWinState.value.copy(
                            isLoading = false, isEligible = null, error = value.apiError
                        )
                    }
                    is Outcome.Empty -> {
                        _eligibleToPlayShakeWinState.value = _eligibleToPlayShakeWinState.value.copy(
                            isLoading = true, isEligible = null, error = null
                        )
                    }
                    is Outcome.Success -> {
                        _eligibleToPlayShakeWinState.value = _eligibleToPlayShakeWinState.value.copy(
                            isLoading = false, isEligible = value.data.isEligibleToPlay, error = null
                        )
                    }
                }
            }
        }
    }

    // Same mapping for the game result: the reward is stored on success and dropped while loading
    // or after an error.
    fun playShakeWinGame(orderId: String) {
        viewModelScope.launch(defaultDispatchers.default) {
            playShakeWinGameUseCase.playGame(orderId).collect { value ->
                when (value) {
                    is Outcome.Failure -> {
                        _playShakeWinGameState.value = _playShakeWinGameState.value.copy(
                            isLoading = false, playShakeWinReward = null, error = value.apiError
                        )
                    }
                    is Outcome.Empty -> {
                        _playShakeWinGameState.value = _playShakeWinGameState.value.copy(
                            isLoading = true, playShakeWinReward = null, error = null
                        )
                    }
                    is Outcome.Success -> {
                        _playShakeWinGameState.value = _playShakeWinGameState.value.copy(
                            isLoading = false, playShakeWinReward = value.data, error = null
                        )
                    }
                }
            }
        }
    }

    fun setFlagTrue() {
        _shakeWinFlagState.value = true
    }

    // Gates the rating prompt, and every condition must hold. At least 90 days (90*24*60*60*1000 =
    // 7,776,000,000 ms) must have passed since updateLastShown, the rating flag must be on, the
    // order status must be active, and isOrderDelivered must be true. For example, a prompt last
    // shown 100 days ago passes the gap test, and one shown 60 days ago fails it.
    fun isRecentOrderEligible(): Boolean {
        val lastShown = preferences.getRatingAppLastShownTimestamp()
        val currentCalendar = Calendar.getInstance()
        val currentTime = currentCalendar.timeInMillis
        currentCalendar.add(Calendar.MONTH, -4)
        val threeMonthsMillis = 90L * 24 * 60 * 60 * 1000
        return currentTime >= currentCalendar.timeInMillis && (currentTime - lastShown) >= threeMonthsMillis && FeatureFlags.isRatingPromptEnabled && isOrderActive(_orderDetailsState.value.orderDetails?.orderStatus) && isOrderDelivered()
    }

    // join makes this suspend until the cart state has been written, so a caller can rely on the
    // write before continuing. A null id is passed as "".
    suspend fun setCartState(orderId: String?) {
        viewModelScope.launch {
            setCartStateUseCase.setCartState(orderId ?: "")
        }.join()
    }

    // Null and the four listed status codes count as not active. Any other code, including an
    // unknown one, counts as active.
    fun isOrderActive(orderStatus: String?) =
        orderStatus != null && orderStatus != "T" && orderStatus != "C" && orderStatus != "J" && orderStatus != "N"

    // Only the status "C" counts as cancelled, and null gives false.
    fun isOrderCancelled(orderStatus: String?) = orderStatus != null && orderStatus == "C"

    // Reads the order's delivered flag, and returns true when no order is loaded.
    fun isOrderDelivered() = _orderDetailsState.value.orderDetails?.delivered ?: true

    fun formatPrice(price: Double, currency: String) =
        formatCurrencyPrice(currencyPrice, price, currency)

    // True only for a non-partner order that orderIsCancelled reports as cancelled, with
    // sendToSaned true, the delivered flag true and no Leap flag. With no loaded order it gives
    // false, because orderIsCancelled is then null.
    fun isCancelledSanedOrder(): Boolean {
        val orderDetails = _orderDetailsState.value.orderDetails
        return orderDetails?.isPartnerOrder != true  &&
            orderDetails?.orderIsCancelled() == true  &&
                _orderDetailsState.value.orderDetails?.sendToSaned == true  &&
                isOrderDelivered()  &&
                !isLeapOrder()
    }

    // Status "D" counts as non-cash whatever the payment mode. For any other status, every mode
    // other than "CASH", null included, counts as non-cash.
    fun isNotCashPayment(orderStatus: String, paymentMod: String?) =
        orderStatus == "D" || paymentMod != "CASH"

    // False when no order is loaded, because null is not equal to false.
    fun isNotSendToSaned() = _orderDetailsState.value.orderDetails?.sendToSaned == false

    // Five gates come first: an active status, unpaid, a status other than "D", the tip flag on,
    // and at least one tip option. After those, sendToSaned (taken as true when no order is
    // loaded) and the delivered flag must both be true.
    fun shouldShowTips(orderStatus: String, isPaid: Boolean, tips: List<DriverTip>): Boolean {
        if (isOrderActive(orderStatus) && !isPaid && orderStatus != "D" &&
            FeatureFlags.isDriverTipEnabled && tips.isNotEmpty()
        ) {
            if ((_orderDetailsState.value.orderDetails?.sendToSaned ?: true) && isOrderDelivered()) {
                return true
            }
        }
        return false
    }

    // Returns the base subtotal, plus the offer subtotal as the second value only when the offer
    // changes it. Example: 50.0 before discount with an offer of 40.0 gives (50.0, 40.0)
    // formatted; an equal or missing offer gives (50.0, null).
    fun formatSubtotal(invoiceBeforeDiscount: InvoiceBeforeDiscount, curr: Offer?, currency: String): Pair<String, String?> {
        if (curr == null) return Pair(formatPrice(invoiceBeforeDiscount.subTotal, currency), null)
        return if (invoiceBeforeDiscount.subTotal == curr.subTotal) Pair(formatPrice(invoiceBeforeDiscount.subTotal, currency), null) else Pair(formatPrice(invoiceBeforeDiscount.subTotal, currency), formatPrice(curr.subTotal, currency))
    }

    // Uses the offer's VAT whenever an offer exists, even when it equals the base VAT, and unlike
    // the other formatters returns a single string.
    fun formatVat(invoiceBeforeDiscount: InvoiceBeforeDiscount, curr: Offer?, currency: String): String {
        return if (curr == null) formatPrice(invoiceBeforeDiscount.vatCost, currency) else formatPrice(curr.vatCost, currency)
    }

    // Besides formatting, this records the payable total in _totalAmountState. buildLannotixRequest
    // charges that value, and isWalletDeductionPending and isTipAmountSelected read it, so this
    // must run before a card payment is built. For example, a 100.0 invoice with an 85.0 offer
    // stores 85.0 and returns the pair (100.0, 85.0) formatted. Totals are compared with exact
    // Double equality.
    fun formatTotal(invoiceBeforeDiscount: InvoiceBeforeDiscount, curr: Offer?, currency: String): Pair<String, String?> {
        if (curr == null) {
            _totalAmountState.value = invoiceBeforeDiscount.total
            return Pair(formatPrice(invoiceBeforeDiscount.total, currency), null)
        } else if (invoiceBeforeDiscount.total == curr.total) {
            _totalAmountState.value = invoiceBeforeDiscount.total
            return Pair(formatPrice(invoiceBeforeDiscount.total, currency), null)
        }
        _totalAmountState.value = curr.total
        return Pair(formatPrice(invoiceBeforeDiscount.total, currency), formatPrice(curr.total, currency))
    }

    // Returns a base text and an optional offer text for the delivery fee, with the literal
    // "FreeDelivery" in place of a price when a zero offer fee meets a prime offer. Traces: base
    // 0.0 and offer 0.0 gives ("FreeDelivery", null) with prime and (base formatted, null) without
    // it. Base 10.0 and offer 0.0 with prime gives ("FreeDelivery", null). Base 10.0 and offer 5.0
    // formats both. A null offer fee shows the base alone.
    fun formatInvoiceDelivery(invoiceBeforeDiscount: InvoiceBeforeDiscount, curr: Offer?, currency: String): Pair<String, String?> {
        if (curr == null) return Pair(formatPrice(invoiceBeforeDiscount.delivery, currency), null)
        return if (invoiceBeforeDiscount.delivery == curr.delivery) Pair(
            if (isFreeDelivery(invoiceBeforeDiscount.delivery)) {
                if (!curr.prime) {
                    formatPrice(invoiceBeforeDiscount.delivery, currency)
                } else {
                    "FreeDelivery"
                }
            } else {
                formatPrice(invoiceBeforeDiscount.delivery, currency)
            },
            null
        ) else {
            if (curr.delivery == null) return Pair(
                formatPrice(invoiceBeforeDiscount.delivery, currency),
                null
            ) else {
                if (curr.delivery == 0.0 && curr.prime) Pair(
                    "FreeDelivery",
                    null
                ) else if (curr.delivery == 0.0 && !curr.prime) Pair(
                    formatPrice(invoiceBeforeDiscount.delivery, currency),
                    formatPrice(curr.delivery!!, currency)
                ) else Pair(
                    formatPrice(invoiceBeforeDiscount.delivery, currency),
                    formatPrice(curr.delivery!!, currency)
                )
            }
        }
    }

    private fun isFreeDelivery(delivery: Double) = delivery == 0.0

    // Null when no order is loaded or its loyalty amount is exactly 0.0; otherwise the amount
    // formatted in the order's currency.
    fun getLoyaltyAmountText(): String? {
        val orderDetails = _orderDetailsState.value.orderDetails
        if (orderDetails != null && orderDetails.loyaltyAmount != 0.0) {
            return formatPrice(orderDetails.loyaltyAmount, orderDetails.currency)
        }
        return null
    }

    // Null unless the coupon amount is present and not 0.0. The !! holds because the same
    // orderDetails was just found non-null. Returns the label "CASHBACK" with the formatted coupon
    // amount.
    fun cashbackAmount(): Pair<String, String>? =
        _orderDetailsState.value.orderDetails?.couponAmount?.takeIf { it != 0.0 }?.let {
            _orderDetailsState.value.orderDetails!!.run {
                Pair(
                    "CASHBACK", formatPrice(couponAmount, currency)
                )
            }
        }

    // Formats in the device's default time zone with English digits. Day and month have no leading
    // zero, and k prints hours 1 to 24, so five minutes past midnight shows as 24:05.
    fun formatDate(date: Long): String {
        val dateFormat =
            SimpleDateFormat("d/M/yyyy, k:mm", Locale.ENGLISH)
        return dateFormat.format(date)
    }

    // A null orderId is sent as "". The callback runs only on success, with "" when no token comes
    // back. Errors only update state, and Empty is ignored, so this method never sets isLoading.
    fun fetchMadaSdkToken(orderId: String?, callback: (String) -> Unit) {
        viewModelScope.launch(defaultDispatchers.io) {
            getMadaSdkTokenUseCase.getMadaSdkToken(orderId ?: "").collect { value ->
                when (value) {
                    is Outcome.Success -> {
                        _madaSdkTokenState.value = _madaSdkTokenState.value.copy(
                            isLoading = false, madaSdkTokenResponse = value.data as MadaSdkToken?, error = null
                        )
                        // The callback runs on the io dispatcher, inside collect, after the state
                        // already holds the token.
                        callback((value.data as MadaSdkToken?)?.sdkToken ?: "")
                    }
                    is Outcome.Failure -> {
                        _madaSdkTokenState.value = _madaSdkTokenState.value.copy(
                            isLoading = false, madaSdkTokenResponse = null, error = value.apiError
                        )
                    }
                    is Outcome.Empty -> {
                    }
                }
            }
        }
    }

    // Builds a fixed web-view payment method from the card. With a null card the id becomes the
    // text "null", from toString on null, and the icon becomes 0; the remaining numbers are passed
    // as they are.
    fun createPaymentMethod(madaCardData: MadaCard?): PaymentMethod {
        return PaymentMethod(
            madaCardData?.id.toString(), "Tamara", "WEB_VIEW", null, madaCardData?.iconId ?: 0, -1, 0, 0
        )
    }

    // Only records the analytics event; the server change happens in saveToFavouriteOrders or
    // deleteFromFavouriteOrders. The default id is the loaded order's id as text, or "null" when
    // no order is loaded.
    fun addOrRemoveFavourite(
        orderId: String = _orderDetailsState.value.orderDetails?.orderId.toString(),
        isFavouriteAddRequest: Boolean
    ) {
        logFavouriteButtonClicked.trackFavouriteChanged(orderId, isFavouriteAddRequest)
    }

    // Does nothing while no order is loaded. On success it stores the result and re-queries the
    // favourite flag, so _isFavouriteState follows the server instead of being flipped locally.
    private fun saveToFavouriteOrders() {
        _orderDetailsState.value.orderDetails?.orderId?.let {
            viewModelScope.launch(defaultDispatchers.io) {
                saveOrderToFavouriteUseCase(it.toString()).collect { value ->
                    when (value) {
                        is Outcome.Success -> {
                            _saveToFavouriteState.value = _saveToFavouriteState.value.copy(
                                isLoading = false,
                                isSuccessful = value.data,
                                error = null
                            )
                            checkIsFavouriteOrder(it, isOrderDelivered())
                        }

                        is Outcome.Failure -> {
                            _saveToFavouriteState.value = _saveToFavouriteState.value.copy(
                                isLoading = false,
                                isSuccessful = null,
                                error = value.apiError
                            )
                        }

                        is Outcome.Empty -> {
                            _saveToFavouriteState.value =
                                _saveToFavouriteState.value.copy(
                                    isLoading = true, isSuccessful = null, error = null
                                )
                        }
                    }
                }
            }
        }
    }

    // Skips the query when the delivered flag is false. Failure and Empty leave _isFavouriteState
    // unchanged, so the last known value stays.
    private fun checkIsFavouriteOrder(orderId: Int, isDelivered: Boolean) {
        if (isDelivered) {
            viewModelScope.launch(defaultDispatchers.io) {
                isFavouriteOrderUseCase(orderId).collect { value ->
                    when (value) {
                        is Outcome.Success -> {
                            _isFavouriteState.value = value.data
                        }

                        is Outcome.Failure -> {}

                        is Outcome.Empty -> {}
                    }
                }
            }
        }
    }

    // Works like saveToFavouriteOrders but against the delete use case. The data is cast to
    // Boolean, and success also refreshes the favourite flag.
    private fun deleteFromFavouriteOrders() {
        _orderDetailsState.value.orderDetails?.orderId?.let {
            viewModelScope.launch(defaultDispatchers.io) {
                deleteOrderFromFavouriteUseCase.deleteOrderFromFavourite(it.toString()).collect { value ->
                    when (value) {
                        is Outcome.Success -> {
                            _deleteFromFavouriteState.value =
                                _deleteFromFavouriteState.value.copy(
                                    isLoading = false,
                                    isSuccessful = value.data as Boolean,
                                    error = null
                                )
                            checkIsFavouriteOrder(it, isOrderDelivered())
                        }

                        is Outcome.Failure -> {
                            _deleteFromFavouriteState.value =
                                _deleteFromFavouriteState.value.copy(
                                    isLoading = false,
                                    isSuccessful = null,
                                    error = value.apiError
                                )
                        }

                        is Outcome.Empty -> {
                            _deleteFromFavouriteState.value =
                                _deleteFromFavouriteState.value.copy(
                                    isLoading = true, isSuccessful = null, error = null
                                )
                        }
                    }
                }
            }

        }
    }

    // Chooses by the last known flag: true deletes, while false or unknown (null) saves. The
    // server call and the analytics event both start at once, and the event does not wait for the
    // result.
    fun toggleFavourite() {
        if (_isFavouriteState.value == true) {
            deleteFromFavouriteOrders()
            addOrRemoveFavourite(isFavouriteAddRequest = false)
        } else {
            saveToFavouriteOrders()
            addOrRemoveFavourite(isFavouriteAddRequest = true)
        }
    }

    // The country code comes from the loaded order, or from AppConfig.countryCode when there is
    // none. onSuccess runs on the io dispatcher inside collect, and only after a Success. The Job
    // is returned so a caller can wait for it.
    private fun getNewWalletBalance(orderId: Int, onSuccess: () -> Unit = {}): Job {
        return viewModelScope.launch(defaultDispatchers.io) {
            val userLocationCountryCode =
                _orderDetailsState.value.orderDetails?.userLocationCountryCode ?: AppConfig.countryCode
            getUserBalanceUseCase(
                orderId.toString(),
                userLocationCountryCode
            )
                .collect { value ->
                    when (value) {
                        is Outcome.Success -> {
                            _userWalletState.value = _userWalletState.value.copy(
                                isLoading = false,
                                useBalance = value.data,
                                error = null
                            )
                            onSuccess()
                        }

                        is Outcome.Failure -> {
                            _userWalletState.value = _userWalletState.value.copy(
                                isLoading = false,
                                useBalance = null,
                                error = value.apiError
                            )
                        }

                        is Outcome.Empty -> {
                            _userWalletState.value =
                                _userWalletState.value.copy(
                                    isLoading = true, useBalance = null, error = null
                                )
                        }
                    }
                }
        }
    }

    // On success it reloads the order and the wallet balance, so the screen reflects the payment.
    // orderId.toInt() throws for a non-numeric id. branchId is only passed on to getOrderDetails.
    fun payWithWallet(orderId: String, branchId: String) = viewModelScope.launch(defaultDispatchers.io) {
        payWithWalletUseCase(orderId).collect { value ->
            when (value) {
                is Outcome.Success -> {
                    _payWithWalletState.value =
                        _payWithWalletState.value.copy(
                            isLoading = false,
                            isSuccess = true,
                            error = null
                        )
                    getOrderDetails(orderId, branchId)
                    getNewWalletBalance(orderId.toInt())
                }

                is Outcome.Failure -> {
                    _payWithWalletState.value =
                        _payWithWalletState.value.copy(
                            isLoading = false, isSuccess = false, error = value.apiError
                        )
                }

                is Outcome.Empty -> {
                    _payWithWalletState.value =
                        _payWithWalletState.value.copy(
                            isLoading = true, isSuccess = null, error = null
                        )
                }
            }
        }
    }

    // Success replaces the stored order, even when the data is null, while Failure and Empty copy
    // the previous order back so the screen keeps showing it. Returns the launched Job, which
    // setSelectedDriverTip joins.
    fun getOrderDetails(orderId: String, branchId: String, onSuccess: () -> Unit = {}) = viewModelScope.launch(defaultDispatchers.io) {
        getOrderDetailsUseCase(orderId, branchId).collect { value ->
            when (value) {
                is Outcome.Success -> {
                    _orderDetailsState.value = _orderDetailsState.value.copy(
                            isLoading = false,  error = null, orderDetails = value.data)

                    // These three each launch their own coroutine and are not awaited, so
                    // onSuccess below can run before they finish. clearDataStoreState compares
                    // against the id that getOrderId cached.
                    value.data?.let {
                        clearDataStoreState(it.orderId, it.orderStatus, it.delivered)
                        checkIsFavouriteOrder(it.orderId, it.delivered)
                        getNewWalletBalance(it.orderId)
                    }
                    // onSuccess runs on the io dispatcher, and it also runs when the data was
                    // null.
                    onSuccess()
                }

                is Outcome.Failure -> {
                    _orderDetailsState.value = _orderDetailsState.value.copy(
                        isLoading = false,
                        orderDetails = _orderDetailsState.value.orderDetails,
                        error = value.apiError
                    )
                }

                is Outcome.Empty -> {
                    _orderDetailsState.value = _orderDetailsState.value.copy(
                        isLoading = true,
                        orderDetails = _orderDetailsState.value.orderDetails,
                        error = null
                    )
                }
            }
        }
    }

    // Unlike the other loaders, this launches without a dispatcher, so it runs on viewModelScope's
    // main dispatcher and onSuccess runs there too.
    fun getFavoriteOrderDetails(orderId: Int, onSuccess: () -> Unit) = viewModelScope.launch {
        getFavoriteOrderDetailsUseCase(orderId).collect { value ->
            when (value) {
                is Outcome.Success -> {
                    _favoriteOrderDetailsState.value = _favoriteOrderDetailsState.value.copy(
                        isLoading = false, cartRestaurant = value.data, error = null
                    )
                    onSuccess()
                }

                is Outcome.Failure -> {
                    _favoriteOrderDetailsState.value = _favoriteOrderDetailsState.value.copy(
                        isLoading = false, cartRestaurant = null, error = value.apiError
                    )
                }

                is Outcome.Empty -> {
                    _favoriteOrderDetailsState.value = _favoriteOrderDetailsState.value.copy(
                        isLoading = true, cartRestaurant = null, error = null
                    )
                }
            }
        }
    }

    // Keeps the first restaurant in the response, converted with toCartRestaurant, or null when
    // the list is empty; onSuccess still runs in that case.
    fun loadNearestRestaurant(restaurantId: Int, onSuccess: () -> Unit) = viewModelScope.launch(defaultDispatchers.io) {
        getRestaurantByIdUseCase(restaurantId).collect { value ->
            when (value) {
                is Outcome.Success -> {
                    _nearestRestaurantState.value = _nearestRestaurantState.value.copy(
                        isLoading = false, restaurant = value.data.restaurants.firstOrNull()?.toCartRestaurant(), error = null
                    )
                    // The callback navigates, which the navigator takes on the main thread only.
                    withContext(defaultDispatchers.main) { onSuccess() }
                }

                is Outcome.Failure -> {
                    _nearestRestaurantState.value = _nearestRestaurantState.value.copy(
                        isLoading = false, restaurant = null, error = value.apiError
                    )
                }

                is Outcome.Empty -> {
                    _nearestRestaurantState.value = _nearestRestaurantState.value.copy(
                        isLoading = true, restaurant = null, error = null
                    )
                }
            }
        }
    }

    // Returns to the empty default, which also makes isCharityOrder false until the next load.
    fun resetNearestRestaurantState() {
        _nearestRestaurantState.value = NearestRestaurantState()
    }

    fun currencyFormatter(): CurrencyFormatter = currencyPrice
    fun isArabicLocale() = localeUtil.isArabic()
    // The help URL is used only when guests are allowed, the user is verified and the help URL is
    // not empty. In every other case the about URL is returned.
    fun resolveHelpUrl() = if (AppConfig.isGuestAllowed &&
        session.isUserVerified() &&
        AppConfig.helpUrl.isNotEmpty()
    ) AppConfig.helpUrl
    else AppConfig.aboutUrl

    fun currencySymbol(currency: String) = currencyPrice.getCurrencySymbol(currency)

    // Empty is ignored, and Failure only clears isLoading, keeping any earlier transaction id.
    // Success casts the data to CheckoutToken before reading its id.
    fun getCheckoutToken(orderId: String) {
        viewModelScope.launch(defaultDispatchers.io) {
            getCheckoutTokenUseCase.getCheckoutToken(orderId).collect { value ->
                when (value) {
                    is Outcome.Success -> {
                        _checkoutTokenState.value = _checkoutTokenState.value.copy(
                            isLoading = false,
                            transactionId = (value.data as CheckoutToken).transactionId
                        )
                    }
                    is Outcome.Failure -> {
                        _checkoutTokenState.value = _checkoutTokenState.value.copy(isLoading = false)
                    }
                    is Outcome.Empty -> {}
                }
            }
        }
    }

    // Only production flavors use the live Lannotix host
    private fun isSandbox() = !BuildConfig.FLAVOR.contains("prod")

    // Picks the sandbox or the live checkout host by build flavor, through isSandbox.
    fun getCheckoutBaseUrl() = if (isSandbox()) {
        "https://sbcheckout.lannotix.com"
    } else {
        "https://checkout.lannotix.com"
    }

    // Null until an order with a checkout URL is loaded. Otherwise it joins the order's checkout
    // URL, the token from getCheckoutToken and the current language; base "B", token "T" and
    // language "en" give "B/T?lang=en".
    fun buildCheckoutUrl(): String? {
        if (_orderDetailsState.value.orderDetails?.checkoutUrl == null) {
            return null
        }
        val checkoutToken = _checkoutTokenState.value.transactionId
        return _orderDetailsState.value.orderDetails?.checkoutUrl + "/" + checkoutToken + "?lang=" + localeUtil.getCurrentLanguage()
    }

    // A null isLeap, or no loaded order, counts as not Leap.
    fun isLeapOrder() = this._orderDetailsState.value.orderDetails?.isLeap ?: false

    // The order details carry no cuisines, so this reads the order's restaurant once
    // loadNearestRestaurant has loaded it; until then the order counts as a plain one.
    fun isCharityOrder() = _nearestRestaurantState.value.restaurant?.isCharityRestaurant == true


    // Empty is ignored, so this never marks loading. Success and failure set isCanceled to true or
    // false, and the failure's error is not kept.
    fun cancelScheduledOrder(orderId: Int) {
        viewModelScope.launch(defaultDispatchers.io) {
            cancelScheduledOrderUseCase.cancelScheduledOrder(orderId)
                .collect { value ->
                    when (value) {
                        is Outcome.Success -> {
                            _cancelScheduledOrderState.value =
                                _cancelScheduledOrderState.value.copy(
                                    isLoading = false, isCanceled = true
                                )
                        }

                        is Outcome.Failure -> {
                            _cancelScheduledOrderState.value =
                                _cancelScheduledOrderState.value.copy(
                                    isLoading = false, isCanceled = false
                                )
                        }

                        is Outcome.Empty -> Unit
                    }
                }
        }
    }

    // join waits for the use case, so clearDataStoreState finishes clearing the restaurant before
    // it goes on to clear the order id.
    private suspend fun clearRestaurant() {
        viewModelScope.launch {
            clearRestaurantUseCase()
        }.join()
    }

    // Same pattern: the caller stays suspended until the stored order id has been cleared.
    private suspend fun clearOrderId() {
        viewModelScope.launch {
            clearOrderIdUseCase()
        }.join()
    }

    // Suspends until the stored id has been read. A null result stores 0.
    suspend fun getOrderId() {
        viewModelScope.launch(defaultDispatchers.io) {
            // Each value the flow emits overwrites the cache. For clearDataStoreState to find a
            // match, this has to finish before getOrderDetails succeeds.
            getOrderIdUseCase.getOrderId().collect { value ->
                _orderIdState.value = value ?: 0
            }
        }.join()
    }

    // Failure stores the throwable's message text, not an ApiError as most other states here do.
    fun getOrderInvoice(orderId: String) {
        viewModelScope.launch(defaultDispatchers.io) {
            getOrderInvoiceUseCase(orderId).collect { value ->
                when (value) {
                    is Outcome.Success -> {
                        _invoiceState.value = _invoiceState.value.copy(
                            isLoading = false, responseBody = value.data, error = null
                        )
                    }

                    is Outcome.Failure -> {
                        _invoiceState.value = _invoiceState.value.copy(
                            isLoading = false, responseBody = null, error = value.error.message
                        )
                    }

                    is Outcome.Empty -> {
                        _invoiceState.value = _invoiceState.value.copy(
                            isLoading = true, responseBody = null, error = null
                        )
                    }
                }
            }
        }
    }

    // Runs on the main-thread viewModelScope and acts only when the loaded order's id equals the
    // id cached by getOrderId. Status "D" or "C" clears the restaurant, then status "D" or a false
    // delivered flag clears the order id. Example: with cached 42, order 42 with status "C" and
    // delivered true clears only the restaurant, status "D" clears both, and order 43 clears
    // nothing.
    fun clearDataStoreState(
        orderId: Int?,
        orderStatus: String?,
        orderIsDelivered: Boolean
    ) {
        viewModelScope.launch {
            val cachedOrderId = _orderIdState.value
            val shouldUpdateStates = (orderId != null && cachedOrderId == orderId)

            if (shouldUpdateStates && ((orderStatus == "D" || orderStatus == "C"))) {
                clearRestaurant()
            }

            if (shouldUpdateStates && (orderStatus == "D" || !orderIsDelivered)) {
                clearOrderId()
            }
        }
    }

    // Both times go through text at second precision in the default locale and time zone, which
    // drops milliseconds. The result is true only when creation and now fall on the same calendar
    // day and the creation time plus AppConfig.timeoutMillis is not before now. With a one-hour
    // timeout, an order created 30 minutes ago today gives true, one created 2 hours ago gives
    // false, and one created yesterday gives false whatever the gap.
    fun isWithinOneDay(createdAt: Long): Boolean {
        val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
        val dayFormat: DateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        val currentDateTime = dateFormat.format(createdAt)

        val todayDateTime = dateFormat.format(System.currentTimeMillis())
        val currentTime = dateFormat.parse(currentDateTime)!!.time + AppConfig.timeoutMillis

        val differenceInMs = currentTime - dateFormat.parse(todayDateTime)!!.time
        val isSameDay = !dayFormat.parse(currentDateTime)!!
            .before(dayFormat.parse(todayDateTime)) &&

                !dayFormat.parse(currentDateTime)!!
                    .after(dayFormat.parse(todayDateTime)) &&
                differenceInMs >= 0
        return isSameDay
    }

    // Needs a loaded order that either offers a missing-items report or already has one, and that
    // is a Leap order or was sent to Saned.
    fun shouldShowMissingItems(): Boolean {
        val orderDetails = _orderDetailsState.value.orderDetails
        val hasMissingItems = orderDetails?.showCreateMissingItem == true || orderDetails?.missingItemDetail != null
        return orderDetails != null && hasMissingItems && isLeapOrSendToSaned(orderDetails.sendToSaned)
    }

    private fun isLeapOrSendToSaned(orderToSaned: Boolean) = isLeapOrder() || orderToSaned

    private fun isComboDeliveredWithoutCombo(noCombo: Boolean, deliveredStatus: Boolean) = FeatureFlags.isComboFeatureEnabled
            && deliveredStatus
            && noCombo

    // Checks run in order. No order, the tip flag off, or sendToSaned false each give null. A
    // non-zero tip already on the invoice wins; only otherwise is the selected tip shown, and the
    // result is null when there are no tip options or the selected amount is 0.0 or unset.
    // Example: an invoice tip of 5.0 with 3.0 selected shows 5.0, and an invoice tip of 0.0 with
    // 3.0 selected shows 3.0.
    fun getTipText(): String? {
        val orderDetails = _orderDetailsState.value.orderDetails
        if (orderDetails == null ||
            !FeatureFlags.isDriverTipEnabled
        ) {
            return null
        } else if (!orderDetails.sendToSaned) {
            return null
        } else if (
            orderDetails.invoiceBeforeDiscount.tipValue != null &&
            orderDetails.invoiceBeforeDiscount.tipValue != 0.0
        ) {
            return formatPrice(orderDetails.invoiceBeforeDiscount.tipValue as Double, orderDetails.currency)
        } else if (orderDetails.tips.isEmpty()) {
            return null
        } else if ((_selectedDriverTipState.value?.tipAmount ?: 0.0) == 0.0) {
            return null
        } else {
            return formatPrice((_selectedDriverTipState.value?.tipAmount ?: 0.0), orderDetails.currency)
        }
    }

    // Adds or removes the tip on the server, then reloads the order details
    fun setSelectedDriverTip(driverTip: DriverTip?) {
        // Passing the tip that is already selected takes the else branch, so selecting it again
        // removes it. Null also removes the tip, without logging. The local selection changes
        // before the server answers.
        viewModelScope.launch(defaultDispatchers.io) {
            _orderDetailsState.value.orderDetails?.let { orderDetail ->
                if (_selectedDriverTipState.value != driverTip && driverTip != null) {
                    _selectedDriverTipState.value = driverTip
                    // async hands back the launched Job, so await then join waits until the add or
                    // delete flow has finished before the reload starts, and the reload is joined
                    // as well, so the server call and the reload run strictly one after the other.
                    val addTip = async {
                        addDriverTip(AddDriverTipRequest(orderDetail.orderId, TipRequest(driverTip.tipId)))
                    }
                    addTip.await().join()
                } else {
                    if (driverTip != null) {
                        logTipOptionUnselected(driverTip.tipId)
                    }
                    _selectedDriverTipState.value = null
                    val deleteTip = async {
                        deleteDriverTip(orderDetail.orderId.toString())
                    }
                    deleteTip.await().join()
                }
                val reloadDetails = async {
                    getOrderDetails(orderDetail.orderId.toString(), orderDetail.branchId.toString())
                }
                reloadDetails.await().join()
            }
        }
    }

    // Drops the driver tip when the order is paid in cash
    fun clearTipForCashPayment(selectedCard: MadaCard?, selectedPaymentMethod: SelectedPaymentMethod?) {
        // Without the new payment flow (the flag is off and the order does not enable it), the
        // MadaCard decides. A non-cash card, or no selected tip, returns early, while a cash card
        // or a null card clears the tip. && binds tighter than ||.
        if (!FeatureFlags.isNewPaymentEnabled) {
            val orderDetails = _orderDetailsState.value.orderDetails
            if (orderDetails == null || !orderDetails.newPaymentEnabled) {
                if (selectedCard != null && selectedCard.brandName != "CASH" || _selectedDriverTipState.value == null) {
                    return
                }
                setSelectedDriverTip(null)
                return
            }
        }
        // In the new payment flow the same rule applies to the selected method's name, so a null
        // method also clears the tip when one is selected.
        if (selectedPaymentMethod != null && selectedPaymentMethod.name != "CASH" || _selectedDriverTipState.value == null) {
            return
        }
        setSelectedDriverTip(null)
    }

    // Logs the selection before the request, then maps outcomes onto _addDriverTipState, where
    // errors become just isDriverTipAdded false. Returns the Job that setSelectedDriverTip joins.
    private fun addDriverTip(addDriverTipRequest: AddDriverTipRequest): Job {
        return viewModelScope.launch(defaultDispatchers.io) {
            logTipOptionSelected(addDriverTipRequest.tip.tipId)
            addDriverTipUseCase.addDriverTip(addDriverTipRequest).collect { value ->
                when (value) {
                    is Outcome.Success -> {
                        _addDriverTipState.value = _addDriverTipState.value.copy(
                            isLoading = false,
                            isDriverTipAdded = true
                        )
                    }

                    is Outcome.Failure -> {
                        _addDriverTipState.value = _addDriverTipState.value.copy(
                            isLoading = false,
                            isDriverTipAdded = false
                        )
                    }

                    is Outcome.Empty -> {
                        _addDriverTipState.value = _addDriverTipState.value.copy(
                            isLoading = true,
                            isDriverTipAdded = false
                        )
                    }
                }
            }
        }
    }

    // Same shape as addDriverTip, but for deletion. It logs no analytics itself;
    // setSelectedDriverTip logs the unselect event.
    private fun deleteDriverTip(orderId: String): Job {
        return viewModelScope.launch(defaultDispatchers.io) {
            deleteDriverTipUseCase.deleteDriverTip(orderId).collect { value ->
                when (value) {
                    is Outcome.Success -> {
                        _deleteDriverTipState.value = _deleteDriverTipState.value.copy(
                            isLoading = false,
                            isDriverTipDeleted = true
                        )
                    }

                    is Outcome.Failure -> {
                        _deleteDriverTipState.value = _deleteDriverTipState.value.copy(
                            isLoading = false,
                            isDriverTipDeleted = false
                        )
                    }

                    is Outcome.Empty -> {
                        _deleteDriverTipState.value = _deleteDriverTipState.value.copy(
                            isLoading = true,
                            isDriverTipDeleted = false
                        )
                    }
                }
            }
        }
    }

    // Picks the first tip option whose amount equals the invoice tip exactly. No match, a null tip
    // value or no loaded order all leave no selection.
    fun updateSelectedDriverTipFromDetails() {
        val orderDetails = _orderDetailsState.value.orderDetails

        _selectedDriverTipState.value = orderDetails?.tips?.firstOrNull { tip ->
            tip.tipAmount == orderDetails.invoiceBeforeDiscount.tipValue
        }
    }

    // Needs a status other than "D", an active status and a true delivered flag. No loaded order
    // gives false, because isOrderActive(null) is false.
    fun isOrderInProgress(): Boolean {
        return _orderDetailsState.value.orderDetails?.orderStatus != "D" &&
                isOrderActive(_orderDetailsState.value.orderDetails?.orderStatus) &&
                isOrderDelivered()
    }

    // Requires a loaded order whose status is none of the four listed codes, plus the order
    // feature flag.
    fun isFeatureEnabledForOrder(): Boolean {
        val orderDetails = _orderDetailsState.value

        return orderDetails.orderDetails != null &&
                orderDetails.orderDetails?.orderStatus != "A" &&
                orderDetails.orderDetails?.orderStatus != "O" &&
                orderDetails.orderDetails?.orderStatus != "H" &&
                orderDetails.orderDetails?.orderStatus != "N" &&
                FeatureFlags.isOrderFeatureEnabled
    }

    // A null card keeps the current selection. onSuccess is attached with invokeOnCompletion, so
    // it runs once the coroutine ends, including when it ends by cancellation, and it runs whether
    // or not a card was given.
    fun setSelectedCard(card: UserCard?, onSuccess: () -> Unit) {
        viewModelScope.launch {
            card?.let { _selectedCardState.value = it }
        }.invokeOnCompletion { onSuccess() }
    }

    fun getGameCardCount() = GameState.cardCount

    // Compares the payable total and the selected tip amount with exact Double equality, and gives
    // false when no tip is selected. Example: a total of 10.0 with a 10.0 tip gives true.
    fun isTipAmountSelected() = _totalAmountState.value == _selectedDriverTipState.value?.tipAmount

    // Number of non-blank details shown for an item: package, size, options and choices
    fun countItemDetails(
        packageName: String?,
        sizeDesc: String?,
        menuOptionsList: List<String>?,
        choicesList: List<String>?
    ): String {
        // Example: package "Meal", a blank size, options ["Cheese", " "] and null choices count 1
        // + 0 + 1 + 0, returned as the text "2".
        val packageCount = if (packageName.isNullOrBlank()) 0 else 1
        val sizeCount = if (sizeDesc.isNullOrBlank()) 0 else 1
        val optionsCount = menuOptionsList?.count { it.isNotBlank() } ?: 0
        val choicesCount = choicesList?.count { it.isNotBlank() } ?: 0
        return (optionsCount + choicesCount + packageCount + sizeCount).toString()
    }

    // Builds the SDK callback for one order id, which every status report from this callback uses.
    // Cancel only clears the Mada loading flag. Failure and success also record the tip pair and
    // report the response map to the server when one is present.
    fun createLannotixCallback(orderId: String): FortInterfaces.OnTnxProcessed {
        return object : FortInterfaces.OnTnxProcessed {
            override fun onCancel(requestParamsMap: Map<String, Any>?, fortResponseMap: Map<String, Any>?) {
                _madaSdkTokenState.value.isLoading = false
            }

            override fun onFailure(requestParamsMap: Map<String, Any>?, fortResponseMap: Map<String, Any>?) {
                // This is set before the response check, so a failure without a response map still
                // records the failure pair. A success without a map records nothing.
                tipPairState.value = Pair(true, false)
                _madaSdkTokenState.value.isLoading = false
                if (fortResponseMap != null) {
                    updatePaymentStatus(orderId, fortResponseMap, false)
                }
            }

            override fun onSuccess(requestParamsMap: Map<String, Any>?, fortResponseMap: Map<String, Any>?) {
                if (fortResponseMap != null) {
                    tipPairState.value = Pair(false, true)
                    updatePaymentStatus(orderId, fortResponseMap, true)
                }
                _madaSdkTokenState.value.isLoading = false
            }
        }
    }

    fun buildLannotixRequest(sdkToken: String, tokenName: String, timeMillis: Long): FortRequest {
        // Both !! throw NullPointerException when no order is loaded, so the details must be
        // loaded before a request is built.
        val orderId = _orderDetailsState.value.orderDetails?.orderId!!.toString()
        val referenceOrderId = _orderDetailsState.value.orderDetails?.orderId!!
        // The reference "orderId-timeMillis" (order 42 at 1000 gives "42-1000") differs for each
        // attempt time. BigDecimal(Double) takes the double's exact binary value before rounding
        // half up to two places, so 12.5 becomes 12.50 and 10.126 becomes 10.13.
        return FortRequestFactory.buildLannotixRequest(
            orderId,
            "$referenceOrderId-$timeMillis",
            BigDecimal(_totalAmountState.value).setScale(2, BigDecimal.ROUND_HALF_UP),
            session.getEmail(),
            session.getUsername(),
            session.getUserPhone(),
            sdkToken,
            tokenName,
            null
        )
    }

    // Sends the text "null" as the id when no order is loaded.
    fun logTrackDriverPressed() {
        logTrackOrderButtonClickedUseCase.trackDriverPressed(_orderDetailsState.value.orderDetails?.orderId.toString())
    }

    fun logPaymentMethodsPressed() {
        logPaymentMethodsClickedUseCase.trackPaymentMethodsPressed()
    }

    fun logReportMissingItemsPressed() {
        logReportMissingItemsClickedUseCase.trackReportMissingItemsPressed()
    }

    fun logPayWithCardPressed() { logOnOrderPayWithCardPressedUseCase.trackPayWithCard() }

    fun logPayWithWebPressed() { logOnOrderPayWithWebPressedUseCase.trackPayWithWeb() }

    // These tip trackers are public and are also called internally: selection from addDriverTip
    // and unselection from setSelectedDriverTip.
    fun logTipOptionSelected(optionId: Int) {
        logTipOptionSelected.trackTipOptionSelected(optionId)
    }

    fun logTipOptionUnselected(optionId: Int) {
        logTipOptionUnSelected.trackTipOptionUnselected(optionId)
    }

    fun logTipPaid(optionId: Int) {
        logTipOptionPaid.trackTipPaid(optionId)
    }

    // Runs the tracker on the default dispatcher and returns the Job so the caller can wait for
    // it.
    fun logOrderSentAfterOrder(): Job {
        return viewModelScope.launch(defaultDispatchers.default) {
            logOrderSentAfterOrder.trackOrderSent()
        }
    }

    // Logs the delivery confirmation first, then calls the use case. Success reloads the order,
    // and that reload takes over the loading and error state. Failure and Empty write to the
    // shared order state while keeping the loaded order.
    fun partnerOrderReceived(orderId: Int, branchId: String, isZibdaOrder: Boolean) {
        viewModelScope.launch(defaultDispatchers.default) {
            logCustomerDeliveryConfirmationUseCase.trackDeliveryConfirmation(isZibdaOrder)
            partnerOrderReceivedUseCase(orderId, isZibdaOrder).collect { value ->
                when (value) {
                    is Outcome.Success -> {
                        getOrderDetails(
                            orderId.toString(),
                            branchId = branchId
                        )
                    }
                    is Outcome.Failure -> {
                        _orderDetailsState.value = _orderDetailsState.value.copy(
                            isLoading = false,
                            orderDetails = _orderDetailsState.value.orderDetails,
                            error = value.apiError
                        )
                    }
                    is Outcome.Empty -> {
                        _orderDetailsState.value = _orderDetailsState.value.copy(
                            isLoading = true,
                            orderDetails = _orderDetailsState.value.orderDetails,
                            error = null
                        )
                    }
                }
            }
        }
    }

    fun logShakeThePhone() {
        logShakeThePhoneUseCase.trackShakeThePhone()
    }

    fun logShakeWinAbandonment() {
        logShakeWinAbandonmentUseCase.trackShakeAndWinGameAbandonment()
    }

    fun logZibdaAnimationClicked() {
        logZibdaAnimationClickedEvent.trackZibda()
    }

    // The error a state shows for a failure: a domain failure's not-found entry, else its HTTP
    // code and message.
    private val Outcome.Failure.apiError: ApiError?
        get() {
            var apiError: ApiError? = null
            error.handleResult({ apiError = it[DomainError.NotFound] }) { apiError = it }
            return apiError
        }
}
