/*
 * Keeps the state of a subscription plan screen in Compose state holders and changes it only
 * through onEvent and a few public helpers. Each private mutable holder is exposed through a
 * read-only State, except the selected plan, which callers may write. Each request launches in
 * viewModelScope, collects a flow of Outcome, and maps Empty to loading, Failure to an error
 * picked from domain or HTTP errors, and Success to data. A status check leads either to the
 * active subscription details, then benefits and available plans, or straight to available plans
 * and their benefits. Partners are paged through a DefaultPaginator guarded by a single job field,
 * while vouchers, gift plans, invoices and subscribing each keep their own state.
 */
package net.fendevik.prime.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.fendevik.cart.payment.domain.usecase.PrimeStatusTracker
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.DefaultPaginator
import net.fendevik.core.util.LocaleUtil
import net.fendevik.prime.domain.model.PrimePlan
import net.fendevik.prime.domain.usecases.GetActivePrimeSubscriptionDetailsUseCase
import net.fendevik.prime.domain.usecases.GetAvailablePrimePlanUseCase
import net.fendevik.prime.domain.usecases.GetGiftPlansUseCase
import net.fendevik.prime.domain.usecases.GetNewPrimeInvoiceUseCase
import net.fendevik.prime.domain.usecases.GetPlanBenefitsUseCase
import net.fendevik.prime.domain.usecases.GetPrimePartnersUseCase
import net.fendevik.prime.domain.usecases.IsActivePrimeUserUseCase
import net.fendevik.prime.domain.usecases.RedeemPrimeVoucherUseCase
import net.fendevik.prime.domain.usecases.SetHidePrimeExpiryAlertUseCase
import net.fendevik.prime.domain.usecases.SubscribeUseCase
import net.fendevik.prime.domain.usecases.analytics.GiftAPrimeAnalytics
import net.fendevik.prime.domain.usecases.analytics.PrimeSubscribedFromCheckoutAnalytics
import net.fendevik.prime.domain.usecases.analytics.PrimeSubscribedFromPrimeAnalytics
import net.fendevik.prime.presentation.data.GiftPlan
import net.fendevik.prime.presentation.state.GiftPlansState
import net.fendevik.prime.presentation.state.InvoiceState
import net.fendevik.prime.presentation.state.PrimeBenefitsState
import net.fendevik.prime.presentation.state.PrimePartnersState
import net.fendevik.prime.presentation.state.PrimeState
import net.fendevik.prime.presentation.state.PrimeVoucherState
import net.fendevik.prime.presentation.state.SubscribeState

/**
 * Every collaborator is injected. The analytics and status objects are only told to track, and
 * localeUtil only chooses which link getLocalizedTermsUrl returns.
 */
class PrimeViewModel(
    private val isActivePrimeUserUseCase: IsActivePrimeUserUseCase,
    private val getActivePrimeSubscriptionDetailsUseCase: GetActivePrimeSubscriptionDetailsUseCase,
    private val getAvailablePrimePlanUseCase: GetAvailablePrimePlanUseCase,
    private val getPlanBenefitsUseCase: GetPlanBenefitsUseCase,
    private val getPrimePartnersUseCase: GetPrimePartnersUseCase,
    private val subscribeUseCase: SubscribeUseCase,
    private val getNewPrimeInvoiceUseCase: GetNewPrimeInvoiceUseCase,
    private val localeUtil: LocaleUtil,
    private val setHidePrimeExpiryAlertUseCase: SetHidePrimeExpiryAlertUseCase,
    private val setIsPrimeUserPropertyUseCase: PrimeStatusTracker,
    private val logPrimeSubscribedFromPrimePageUseCase: PrimeSubscribedFromPrimeAnalytics,
    private val logPrimeSubscribedFromCheckoutPageUseCase: PrimeSubscribedFromCheckoutAnalytics,
    private val mLogGiftPrimeClicked: GiftAPrimeAnalytics,
    private val redeemPrimeVoucherUseCase: RedeemPrimeVoucherUseCase,
    private val getGiftPlansUseCase: GetGiftPlansUseCase,
    private val currencyPrice: CurrencyFormatter,
) : ViewModel() {
    private val _subscriptionState = mutableStateOf(PrimeState())
    val subscriptionStateHolder: State<PrimeState> = _subscriptionState

    /**
     * Unlike the other holders, this one is exposed as MutableState, so the screen can write a
     * plan here directly as well as through setSelectedPrimePlan; getAvailablePrimePlan overwrites
     * it with the first plan on every success.
     */
    private val _selectedPlan = mutableStateOf<PrimePlan?>(null)
    val selectedPlanStateHolder: MutableState<PrimePlan?> = _selectedPlan

    private val _benefitsState = mutableStateOf(PrimeBenefitsState())
    val benefitsStateHolder: State<PrimeBenefitsState> = _benefitsState

    private val _partnersState = mutableStateOf(PrimePartnersState())
    val partnersStateHolder: State<PrimePartnersState> = _partnersState

    private val _subscribeState = mutableStateOf(SubscribeState())
    val subscribeStateHolder: State<SubscribeState> = _subscribeState

    private val _invoiceState = mutableStateOf(InvoiceState())
    val invoiceStateHolder: State<InvoiceState> = _invoiceState

    private val _primeVoucherState = mutableStateOf(PrimeVoucherState())
    val primeVoucherStateHolder: State<PrimeVoucherState> = _primeVoucherState

    private val _giftPlansState = mutableStateOf(GiftPlansState())
    val giftPlansStateHolder: State<GiftPlansState> = _giftPlansState

    /**
     * The key starts at the page held by the initial partners state. Each next key is that page
     * plus one. Both onError and onSuccess clear primePartnersJob, which is what lets
     * loadNextPrimePartners start another page.
     */
    private val primePartnersPaginator = DefaultPaginator(
        initialKey = partnersStateHolder.value.currentPage,
        onLoadUpdated = (::markPartnersLoading) ,
        onRequest = {
            nextPage ->
            getPrimePartnersUseCase(nextPage)
        } ,
        getNextKey = {
            _partnersState.value.currentPage + 1
        },
        onError = {
            _partnersState.value = _partnersState.value.copy(
                isLoading = false,
                error = ApiError.NetWorkError(0, details = it.message)
            )
            primePartnersJob = null
        },

        onSuccess = { items, newKey  ->
            _partnersState.value = if (items.isNullOrEmpty().not()){
                // Example of the middle branch: 8 partners are shown, and an empty page arrives
                // with newKey 2. The list becomes the same 8 twice (16 entries), marked as ended,
                // with repeatCount 3. With 25 partners, or a newKey above 2, an empty page leaves
                // the state unchanged.
                PrimePartnersState(partners = _partnersState.value.partners + items, currentPage = newKey, endReached = items.isEmpty())
            } else if(newKey <= 2 && _partnersState.value.partners.size < 20) {
                // No new items while the list is still short: repeat the current partners
                PrimePartnersState(partners = _partnersState.value.partners+_partnersState.value.partners, currentPage = newKey, endReached = true, repeatCount = 3)
            } else _partnersState.value
            primePartnersJob = null
        }
    )

    /**
     * Stays null while no page load runs. It is set when a load is launched and is cleared only by
     * the paginator callbacks.
     */
    private var primePartnersJob: Job? = null
    /**
     * The !! operators require activeSubscriptionDetails to be loaded when subscribed, and a
     * selected plan otherwise. Either missing value throws. The value returned is the plan's
     * faqUrl.
     */
    fun getSelectedPlanName(): String = if (subscriptionStateHolder.value.isSubscribed) {
        subscriptionStateHolder.value.activeSubscriptionDetails!!.planDetails.faqUrl
    } else {
        selectedPlanStateHolder.value!!.faqUrl
    }

    /**
     * The Arabic locale gets AppConfig.privacyUrl, and every other locale gets AppConfig.termsUrl.
     */
    fun getLocalizedTermsUrl(): String {
        return if (localeUtil.isArabic()) {
            AppConfig.privacyUrl
        } else {
            AppConfig.termsUrl
        }
    }

    fun isActivePrimeSubscription(): Boolean {
        // True only when the user is not subscribed and a plan list has been loaded.
        return !subscriptionStateHolder.value.isSubscribed && subscriptionStateHolder.value.availablePrimePlan != null
    }

    fun setSelectedPrimePlan(primePlan: PrimePlan) {
        _selectedPlan.value = primePlan
    }

    /**
     * Refresh starts the status check with no completion callback, and Dismiss requests the first
     * partners page. The two run in parallel.
     */
    init {
        onEvent(event = PlanAction.Refresh, {})
        onEvent(event = PlanAction.Dismiss, {})
    }

    /**
     * onActive is passed on to getActivePrimeSubscriptionDetails and reaches the benefits request.
     * It therefore runs only after a subscribed user's plan benefits have loaded, and never for a
     * user without a subscription.
     */
    private fun isActivePrimeUser(
        onActive: () -> Unit = {},
    ): Job =
        viewModelScope.launch {
            isActivePrimeUserUseCase()
                .collect { result ->
                    when (result) {
                        is Outcome.Empty -> {
                            // While the check is pending, the screen shows loading as a subscribed
                            // user with benefits loading too.
                            _subscriptionState.value = PrimeState(isLoading = true, isSubscribed = true)
                            _benefitsState.value = PrimeBenefitsState(isLoading = true)
                        }

                        is Outcome.Failure -> result.error.handleResult(
                            onDomainError = { _subscriptionState.value = PrimeState(error = it[DomainError.NotFound]) },
                            onHttpError = { _subscriptionState.value = PrimeState(error = it) },
                        )

                        is Outcome.Success -> {
                            // Loading stays on here because a second request follows: details for
                            // a subscriber, plans for anyone else.
                            _subscriptionState.value = PrimeState(isLoading = true, isSubscribed = result.data)
                            if (result.data) onEvent(PlanAction.Retry, onActive) else onEvent(event = PlanAction.Back, {})
                        }
                    }
                }
        }

    /**
     * The domain error shown is only the NotFound entry of the error map, so a failure without
     * that entry leaves error null. Any failure replaces the whole PrimeState.
     */
    private fun getActivePrimeSubscriptionDetails(
        onFinished: () -> Unit
    ): Job =
        viewModelScope.launch {
            getActivePrimeSubscriptionDetailsUseCase()
                .collect { result ->
                    when (result) {
                        is Outcome.Empty -> {}
                        is Outcome.Failure ->
                            result.error.handleResult(
                                onDomainError = {
                                    _subscriptionState.value =
                                        PrimeState(error = it[DomainError.NotFound])
                                },
                                onHttpError = {
                                    _subscriptionState.value =
                                        PrimeState(error = it)
                                },
                            )

                        is Outcome.Success -> {
                            // The benefits request receives onFinished, so a caller's completion
                            // runs after benefits arrive, not after the details.
                            getPlanBenefits(result.data.planDetails.id, onFinished)
                            // isSubscribed is set to true here, before the plan request below.
                            // When that request succeeds, it then merges the plan list into these
                            // details instead of replacing them.
                            _subscriptionState.value = PrimeState(activeSubscriptionDetails = result.data, isSubscribed = true)
                            // Subscribers also load the available plan list, for example to offer
                            // another plan.
                            onEvent(event = PlanAction.Back, {})
                        }
                    }
                }
        }

    /**
     * On success, data.first() expects at least one plan and throws NoSuchElementException on an
     * empty list.
     */
    private fun getAvailablePrimePlan(): Job =
        viewModelScope.launch {
            getAvailablePrimePlanUseCase()
                .collect { result ->
                    when (result) {
                        is Outcome.Empty -> {}
                        is Outcome.Failure -> if (!_subscriptionState.value.isSubscribed) {
                            // Plan errors are shown only to users without a subscription, and a
                            // Validation error wins over NotFound. A subscribed user keeps the
                            // active details.
                            result.error.handleResult(
                                onDomainError = {
                                    _subscriptionState.value =
                                        PrimeState(
                                            error = it[DomainError.Validation] ?: it.get(DomainError.NotFound),
                                        )
                                },
                                onHttpError = {
                                    _subscriptionState.value =
                                        PrimeState(error = it)
                                },
                            )
                        }

                        is Outcome.Success -> {
                            // For a subscriber, the plan list is added to the existing state
                            // through copy. Without the copy, the active subscription details
                            // shown would be lost.
                            if (_subscriptionState.value.isSubscribed) {
                                _subscriptionState.value = _subscriptionState.value.copy(availablePrimePlan = result.data)
                            } else {
                                // For a user without a subscription, the benefits of the first
                                // plan are loaded and the state is rebuilt, which clears loading.
                                getPlanBenefits(result.data.first().id)
                                _subscriptionState.value = PrimeState(availablePrimePlan = result.data, isSubscribed = false)
                            }
                            _selectedPlan.value = result.data.first()
                        }
                    }
                }
        }

    /**
     * Unlike the other requests, failures and loading here update the existing gift state through
     * copy, so plans already shown stay visible.
     */
    private fun getGiftPlans() {
        viewModelScope.launch {
            getGiftPlansUseCase().collect { result ->
                when (result) {
                    is Outcome.Failure -> result.error.handleResult(
                        onDomainError = {
                            _giftPlansState.value = _giftPlansState.value.copy(
                                error = it[DomainError.Validation] ?: it.get(DomainError.NotFound),
                                isLoading = false
                            )
                        },
                        onHttpError = {
                            _giftPlansState.value = _giftPlansState.value.copy(
                                error = it,
                                isLoading = false
                            )
                        },
                    )
                    is Outcome.Empty -> {
                        _giftPlansState.value = _giftPlansState.value.copy(
                            isLoading = true,
                        )
                    }
                    is Outcome.Success -> {
                        // Example: three plans arrive, and only the plan at index 0 is marked
                        // selected. It also becomes selectedGiftPlan. An empty list leaves
                        // selectedGiftPlan null.
                        val giftPlans = result.data.mapIndexed { index, giftPlan ->
                            val converted = giftPlan.toPresentationModel(currencyPrice)
                            if (index == 0) converted.copy(isSelected = true) else converted
                        }
                        _giftPlansState.value = _giftPlansState.value.copy(
                            giftPlans = giftPlans,
                            selectedGiftPlan = giftPlans.firstOrNull(),
                            isLoading = false
                        )
                    }
                }
            }
        }
    }

    /**
     * The invoice is fetched from the given endpoint. Each Outcome replaces the whole
     * InvoiceState, and a failure without a message shows the text Unknown Error.
     */
    private fun getInvoice(url: String): Job =
        viewModelScope.launch {
            getNewPrimeInvoiceUseCase(endpoint = url)
                .collect {
                    when (it) {
                        is Outcome.Empty -> {
                            _invoiceState.value = InvoiceState(isLoading = true)
                        }

                        is Outcome.Failure -> {
                            _invoiceState.value = InvoiceState(error = it.error.message ?:"Unknown Error")
                        }

                        is Outcome.Success -> {
                            _invoiceState.value = InvoiceState(responseBody = it.data)
                        }
                    }
                }
        }

    /**
     * onFinished runs only on success. A failure or an empty result never calls it, so any chained
     * completion, such as onPrimeUserConfirmed, is skipped.
     */
    private fun getPlanBenefits(
        planId: Int,
        onFinished: () -> Unit = {},
    ): Job =
        viewModelScope.launch {
            getPlanBenefitsUseCase(planId)
                .collect { result ->
                    when (result) {
                        is Outcome.Empty -> _benefitsState.value = PrimeBenefitsState(isLoading = true)

                        is Outcome.Failure -> result.error.handleResult(
                            onDomainError = { _benefitsState.value = PrimeBenefitsState(error = it[DomainError.NotFound]) },
                            onHttpError = { _benefitsState.value = PrimeBenefitsState(error = it) },
                        )

                        is Outcome.Success -> {
                            _benefitsState.value = PrimeBenefitsState(benefits = result.data)
                            onFinished.invoke()
                        }
                    }
                }
        }

    private fun markPartnersLoading(isLoading: Boolean) {
        // Once partners exist, later page loads leave the list visible. Until then a load starting
        // resets the state to loading, and a load ending only clears the flag, keeping the error or
        // end marker its result set.
        if (_partnersState.value.partners.isNotEmpty()) return

        // A start replaces the state, which clears any earlier error. An end copies the state, so
        // the error or end flag set by the callbacks survives.
        _partnersState.value = if (isLoading) PrimePartnersState(isLoading = true) else _partnersState.value.copy(isLoading = false)
    }

    private fun logPrimePageSubscribed() {
        logPrimeSubscribedFromPrimePageUseCase.track()
    }

    private fun logCheckoutSubscribed() {
        logPrimeSubscribedFromCheckoutPageUseCase.track()
    }

    /**
     * The code sent is whatever is currently stored by setVoucherCode, read when the coroutine
     * starts.
     */
    private fun performRedeemVoucher() {
        viewModelScope.launch {
            redeemPrimeVoucherUseCase.redeem(voucher = _primeVoucherState.value.voucherCode)
                .collect {
                    when (it) {
                        is Outcome.Failure -> it.error.handleResult(
                            onDomainError = { errors ->
                                _primeVoucherState.value = _primeVoucherState.value.copy(
                                    error = errors[DomainError.Validation] ?: errors.get(DomainError.NotFound),
                                    isLoading = false
                                )
                            },
                            onHttpError = {
                                error ->
                                _primeVoucherState.value = _primeVoucherState.value.copy(isLoading = false, error = error)
                            }
                        )

                        is Outcome.Success -> {
                            // A redeemed voucher reloads the active subscription details through
                            // Retry, with no completion callback, before the voucher state records
                            // the result and message.
                            if (it.data.isRedeemed) onEvent(PlanAction.Retry)
                            _primeVoucherState.value = _primeVoucherState.value.copy(
                                isLoading = false,
                                isRedeem = it.data.isRedeemed,
                                redeemMsg= it.data.message
                            )
                        }

                        is Outcome.Empty -> _primeVoucherState.value = _primeVoucherState.value.copy(isLoading = true)
                    }
                }
        }
    }

    /**
     * The plan id is turned into a string. With no selected plan, the null id becomes the text
     * null. Each Outcome replaces the whole SubscribeState, and the subscription id is kept on
     * success.
     */
    private fun subscribe(): Job =
        viewModelScope.launch {
            subscribeUseCase.subscribe(selectedPlanStateHolder.value?.id.toString())
                .collect {
                    when (it) {
                        is Outcome.Failure -> it.error.handleResult(
                            onDomainError = { state ->
                                _subscribeState.value = SubscribeState(error = state.get(DomainError.NotFound))
                            },
                            onHttpError = { error -> _subscribeState.value = SubscribeState(error = error) }
                        )
                        is Outcome.Success -> _subscribeState.value = SubscribeState(subscriptionId = it.data)
                        is Outcome.Empty -> _subscribeState.value = SubscribeState(isLoading = true)
                    }
                }
        }

    private fun loadNextPrimePartners() {
        // Only one page load can run at a time, so calls made while a load is in flight are
        // dropped rather than queued.
        if (primePartnersJob != null) return

        primePartnersJob = viewModelScope.launch {
            primePartnersPaginator.loadNextItems(this)
        }
    }

    /**
     * Every plan's isSelected flag is recomputed by comparing planId, so at most the plans with
     * the chosen id stay marked. A null list stays null.
     */
    private fun selectGiftPlan(selectedGiftPlan: GiftPlan) {
        _giftPlansState.value = _giftPlansState.value.copy(
            giftPlans = _giftPlansState.value.giftPlans?.map {
                it.copy(isSelected = it.planId == selectedGiftPlan.planId)
            },
            selectedGiftPlan = selectedGiftPlan
        )
    }

    private fun setVoucherCode(voucherCode: String) {
        // isRedeem is reset to null so that the result for a previous code is not shown against
        // the new one.
        _primeVoucherState.value = _primeVoucherState.value.copy(voucherCode = voucherCode, isRedeem = null)
    }

    private fun redeemVoucherIfPresent() {
        // An empty code resets the whole voucher state instead of sending a request.
        if (_primeVoucherState.value.voucherCode.isEmpty()) {
            _primeVoucherState.value = PrimeVoucherState()
        } else {
            performRedeemVoucher()
        }
    }

    private fun refreshVoucherState() {
        // Only an isRedeem of exactly true keeps the state. Both null and false reset it.
        if (primeVoucherStateHolder.value.isRedeem != true) {
            _primeVoucherState.value = PrimeVoucherState()
        } else {
            _primeVoucherState.value = _primeVoucherState.value
        }
    }

    private fun clearVoucherState() {
        _primeVoucherState.value = PrimeVoucherState()
    }

    private fun clearVoucherAndGiftState() {
        // Only the errors are cleared. The voucher code, redeem result and gift selection are
        // kept.
        _primeVoucherState.value = _primeVoucherState.value.copy(error = null)
        _giftPlansState.value = _giftPlansState.value.copy(error = null)
    }

    /**
     * Runs as the completion of Load: it sets the onboarding flag, tracks the user as a
     * subscriber, then clears the hidden flag of the expiry alert in its own coroutine.
     */
    private fun onPrimeUserConfirmed() {
        AppConfig.onboarding = true
        onEvent(PlanAction.Open, {})
        viewModelScope.launch { setHidePrimeExpiryAlertUseCase.setHidden(false) }
    }

    fun logGiftPrimeClicked() {
        mLogGiftPrimeClicked.track()
    }

    fun onEvent(
        event: PlanAction,
        onEventFinished: () -> Unit = {},
    ) {
        // Every PlanAction branch is listed, and only Retry and GetPlanBenefits pass a completion
        // on. onEventFinished is ignored by all other actions.
        when (event) {
            is PlanAction.Back -> getAvailablePrimePlan()
            is PlanAction.Cancel -> clearVoucherState()
            is PlanAction.Clear -> isActivePrimeUser()
            is PlanAction.Close -> clearVoucherAndGiftState()
            is PlanAction.Confirm -> refreshVoucherState()
            is PlanAction.Apply -> _subscribeState.value = SubscribeState()
            is PlanAction.Dismiss -> loadNextPrimePartners()
            is PlanAction.GetGiftPlans -> getGiftPlans()
            is PlanAction.GetInvoice -> getInvoice(event.url)
            is PlanAction.GetPlanBenefits -> getPlanBenefits(event.planId, event.onFinished)
            is PlanAction.Load -> {
                // Load clears the subscription, benefits, partners and subscribe states before the
                // status check. The voucher, gift, invoice, selected plan and partners job are
                // left as they are.
                _subscriptionState.value = PrimeState()
                _benefitsState.value = PrimeBenefitsState()
                _partnersState.value = PrimePartnersState()
                _subscribeState.value = SubscribeState()
                isActivePrimeUser {
                    onPrimeUserConfirmed()
                }
            }

            is PlanAction.OnGiftPlanSelected -> selectGiftPlan(event.giftPlanSelected)
            is PlanAction.OnPrimeVoucherChange -> setVoucherCode(event.voucherCode)
            is PlanAction.Open -> setIsPrimeUserPropertyUseCase.trackPrimeStatus(isPrime = true)
            is PlanAction.Refresh -> isActivePrimeUser()
            is PlanAction.Reset -> _invoiceState.value = InvoiceState()
            is PlanAction.Retry -> getActivePrimeSubscriptionDetails(onEventFinished)
            is PlanAction.Submit -> redeemVoucherIfPresent()
            is PlanAction.Subscribe -> {
                // The request is launched first, and analytics are logged at once, before any
                // result. fromPrimePage is checked first, so it wins when both flags are set, and
                // nothing is logged when neither is set.
                subscribe()

                when {
                    event.fromPrimePage -> logPrimePageSubscribed()
                    event.fromCheckoutPage -> logCheckoutSubscribed()
                }
            }
        }
    }
}
