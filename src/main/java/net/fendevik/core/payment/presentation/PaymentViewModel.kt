/*
 * Holds the payment screen's state and runs its payment actions: loading payment methods, paying,
 * adding and deleting saved cards, and keeping the chosen method. Each action launches a coroutine
 * in viewModelScope that collects a use case's Outcome stream. Empty becomes a loading state,
 * Success becomes data, and Failure goes through handleResult to an error. Each result is written
 * as a fresh state object into a private MutableState, which the UI reads through its read-only
 * State twin. Loading methods also runs the SAMSUNG_PAY availability check, whose result
 * samsungPayButtonClicked later hands to samsungPayService; a successful wallet event from that
 * call then goes on to pay.
 */
package net.fendevik.core.payment.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.fendevik.core.payment.domain.SamsungPayService
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.payment.domain.model.PaymentMethod
import net.fendevik.core.payment.domain.model.SelectedPaymentMethod
import net.fendevik.core.payment.domain.usecase.AddCardUseCase
import net.fendevik.core.payment.domain.usecase.DeleteCardUseCase
import net.fendevik.core.payment.domain.usecase.GetPaymentMethodsUseCase
import net.fendevik.core.payment.domain.usecase.GetSelectedPaymentMethodUseCase
import net.fendevik.core.payment.domain.usecase.PayUseCase
import net.fendevik.core.payment.domain.usecase.SetSelectedPaymentMethodUseCase
import net.fendevik.core.payment.presentation.states.AddCardState
import net.fendevik.core.payment.presentation.states.DeleteCardState
import net.fendevik.core.payment.presentation.states.PayState
import net.fendevik.core.payment.presentation.states.PaymentMethodsState
import net.fendevik.core.paymentSdk.domain.model.SamsungPayFailure
import net.fendevik.core.paymentSdk.presentation.model.samsungPay.SamsungPayResult
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.core.util.checkSamsungPayAvailability

/**
 * All collaborators come in through the constructor, and defaultDispatchers decides where each
 * launch runs: main for loading methods and deleting cards, io for paying, adding cards, saving
 * and reading the selection, and the wallet flow.
 */
class PaymentViewModel(
    private val getPaymentMethodsUseCase: GetPaymentMethodsUseCase,
    private val payUseCase: PayUseCase,
    private val addCardUseCase: AddCardUseCase,
    private val deleteCardUseCase: DeleteCardUseCase,
    private val setSelectedPaymentMethodUseCase: SetSelectedPaymentMethodUseCase,
    private val getSelectedPaymentMethodUseCase: GetSelectedPaymentMethodUseCase,
    private val defaultDispatchers: DefaultDispatchers,
    private val samsungPayService: SamsungPayService,
) : ViewModel() {
    /**
     * Each pair below keeps the writable state private and exposes it as a State, so only this
     * class changes it; every write replaces the whole object, except clearAddCardError, which
     * copies and keeps some fields.
     */
    private val paymentMethodsState: MutableState<PaymentMethodsState> = mutableStateOf(PaymentMethodsState())
    val paymentMethodsStateFlow: State<PaymentMethodsState> = paymentMethodsState

    private val addCardState: MutableState<AddCardState> = mutableStateOf(AddCardState())
    val addCardStateFlow: State<AddCardState> = addCardState

    private val payState: MutableState<PayState> = mutableStateOf(PayState())
    val payStateFlow: State<PayState> = payState

    /**
     * Null until a stored selection is read or updateSelectedPaymentMethod sets one; while it is
     * non-null, loadPaymentMethods does not read the stored selection again.
     */
    private val selectedPaymentMethodState: MutableState<SelectedPaymentMethod?> = mutableStateOf(null)
    val selectedPaymentMethodStateFlow: State<SelectedPaymentMethod?> = selectedPaymentMethodState

    /**
     * Set only by selectPaymentMethod and never saved or read back, so it moves independently of
     * selectedPaymentMethodState.
     */
    private val selectedDomainMethod: MutableState<PaymentMethod?> = mutableStateOf(null)
    val selectedDomainMethodFlow: State<PaymentMethod?> = selectedDomainMethod

    private val deleteCardState: MutableState<DeleteCardState> = mutableStateOf(DeleteCardState())
    val deleteCardStateFlow: State<DeleteCardState> = deleteCardState

    /**
     * Holds the last availability failure found by filterSamsungPayIfUnavailable, or null when the
     * last check passed or did not run.
     */
    private val samsungPayResult = mutableStateOf<SamsungPayFailure?>(null)
    val samsungPayResultFlow: State<SamsungPayFailure?> = samsungPayResult

    /**
     * Removes Samsung Pay from the payment methods list when the availability check reports
     * [SamsungPayFailure.ReasonFailure], and stores the check result in [samsungPayResult].
     */
    private suspend fun filterSamsungPayIfUnavailable(methods: List<PaymentMethod>): List<PaymentMethod> {
        // find returns only the first SAMSUNG_PAY entry, so only its merchantId is checked, while
        // the filter below drops every entry of that type.
        val samsungPayMethod = methods.find { it.paymentType == "SAMSUNG_PAY" }

        // This is null, and no availability check runs, when the list has no "SAMSUNG_PAY" entry
        // or that entry has no merchantId (its Samsung Pay service id).
        val failureResult = samsungPayMethod?.merchantId?.let { checkSamsungPayAvailability(it) }

        // Only ReasonFailure drops the method: [VISA, SAMSUNG_PAY] becomes [VISA], while any other
        // failure type or a null result keeps both entries.
        val filteredMethods =
            if (failureResult is SamsungPayFailure.ReasonFailure) {
                methods.filter { it.paymentType != "SAMSUNG_PAY" }
            } else {
                methods
            }

        // The result is written even when it is null (no Samsung Pay entry or no merchantId), so a
        // failure from an earlier load does not linger. samsungPayButtonClicked later passes this
        // value to requestPayment.
        samsungPayResult.value = failureResult

        return filteredMethods
    }

    /**
     * Collects the methods stream for division and publishes it, and when selectFirst is true also
     * chooses and saves a default method; forceRefresh and storeId are passed straight to the use
     * case.
     */
    fun loadPaymentMethods(
        division: Division,
        selectFirst: Boolean = false,
        forceRefresh: Boolean = false,
        storeId: Int? = null
    ) {
        // Written on the main thread: the payments list builds its rows from this state, and a write from an
        // IO worker while the list read it left the list showing the earlier answer.
        viewModelScope.launch(defaultDispatchers.main) {
            // Each emission replaces paymentMethodsState whole: Empty drops any earlier list and
            // error while loading, and Success clears the loading flag.
            getPaymentMethodsUseCase(division, forceRefresh, storeId)
                .collect { state ->
                    when (state) {
                        is Outcome.Empty -> paymentMethodsState.value = PaymentMethodsState(
                            isLoading = true
                        )

                        is Outcome.Success -> {
                            // A null list becomes empty. The filter then returns empty and no
                            // stored selection is read. With selectFirst the default search finds
                            // nothing, so null is passed on to be saved.
                            val rawMethods = state.data.orEmpty()
                            // This suspends for the availability check before publishing, so the
                            // list written by this emission already has a rejected SAMSUNG_PAY
                            // entry removed.
                            val filteredMethods = filterSamsungPayIfUnavailable(rawMethods)

                            paymentMethodsState.value = PaymentMethodsState(
                                paymentMethodsList = filteredMethods
                            )

                            // The stored selection is fetched only when none is held and the
                            // filtered list is non-empty. A selection already in memory is kept
                            // across reloads.
                            // It is read here, before the default below is saved: a read launched
                            // on its own could land after the default and set the selection back.
                            if (selectedPaymentMethodState.value == null && filteredMethods.isNotEmpty()) {
                                selectedPaymentMethodState.value = getSelectedPaymentMethodUseCase(division.divisionName)
                            }

                            // The default is chosen from the filtered list, so a SAMSUNG_PAY entry
                            // dropped above cannot be picked.
                            if (selectFirst) {
                                chooseInitialPaymentMethod(division, filteredMethods)
                            }
                        }

                        is Outcome.Failure -> {
                            // handleResult splits the error into a domain branch and an HTTP
                            // branch; for domain errors only the entry under DomainError.NotFound
                            // is shown.
                            handleResult(
                                state.error,
                                onDomainError = { errors ->
                                    paymentMethodsState.value = PaymentMethodsState(
                                        error =
                                        errors[DomainError.NotFound]
                                    )
                                },
                                onHttpError = {
                                    paymentMethodsState.value = PaymentMethodsState(
                                        error = it,
                                    )
                                },
                            )
                        }
                    }
                }
        }
    }

    /**
     * Reads the stored selection on an io coroutine and overwrites selectedPaymentMethodState,
     * even with null, so the state follows what was last saved.
     */
    private fun getSelectedPaymentMethod(division: Division) =
        viewModelScope.launch(defaultDispatchers.io) {
            selectedPaymentMethodState.value = getSelectedPaymentMethodUseCase(division.divisionName)
        }

    /**
     * Runs a payment. When samsungPayData is given, the wallet result is converted into the
     * request's samsungPay field, and every failure is reported as a plain
     * ApiError.SamsungPayError instead of the error that came back.
     */
    fun pay(
        division: Division,
        reference: String,
        amount: Double,
        userLocationCountryCode: String = AppConfig.countryCode,
        samsungPayData: SamsungPayResult? = null,
    ) {
        viewModelScope.launch(defaultDispatchers.io) {
            // Null when no wallet data is given, so an ordinary payment sends samsungPay = null.
            val samsungPay = samsungPayData?.toSamsungPay()
            // serviceName takes the enum name of division, whereas the selection use cases take
            // divisionName.
            payUseCase(
                serviceName = division.name,
                reference = reference,
                amount = amount,
                userLocationCountryCode = userLocationCountryCode,
                samsungPay = samsungPay,
            )
                .collect { state ->
                    when (state) {
                        is Outcome.Empty -> {
                            payState.value = PayState(
                                isLoading = true
                            )
                        }
                        is Outcome.Success -> {
                            payState.value = PayState(
                                payResponse = state.data
                            )
                        }
                        is Outcome.Failure -> handleResult(
                            state.error,
                            onDomainError = { errors ->
                                if (samsungPayData != null) {
                                    payState.value = PayState(
                                        error = ApiError.SamsungPayError()
                                    )
                                } else {
                                    payState.value = PayState(
                                        error =
                                        errors[DomainError.NotFound]
                                    )
                                }
                            },
                            onHttpError = {
                                if (samsungPayData != null) {
                                    payState.value = PayState(
                                        error = ApiError.SamsungPayError(),
                                    )
                                } else {
                                    payState.value = PayState(
                                        error = it,
                                    )
                                }
                            },
                        )
                    }
                }
        }
    }

    fun clearAddCardError() {
        // isSuccessful and error are reset. The other fields are kept.
        addCardState.value = addCardState.value.copy(isSuccessful = false, error = null)
    }

    /**
     * Starts the wallet flow through samsungPayService, passing the failure stored by the last
     * loadPaymentMethods; if no load has stored one, null is passed.
     */
    fun samsungPayButtonClicked(
        serviceId: String,
        amount: Double,
        currency: String,
        orderNumber: String,
        merchantId: String,
        merchantName: String,
        merchantCountryCode: String,
        division: Division,
        userLocationCountryCode: String,
    ) {
        viewModelScope.launch(defaultDispatchers.io) {
            samsungPayService.samsungPayClicked(
                serviceId = serviceId,
                amount = amount,
                currency = currency,
                uniqueIdentifier = orderNumber,
                merchantId = merchantId,
                merchantName = merchantName,
                merchantCountryCode = merchantCountryCode,
                failure = samsungPayResult.value,
            ).collect { event ->
                when {
                    // error is tested before success, so an event carrying both only sets the pay
                    // error and no payment starts.
                    event.error != null -> {
                        payState.value = PayState(
                            error = event.error,
                        )
                    }
                    event.success != null -> {
                        // pay launches its own coroutine, so this collect carries on at once and
                        // payState is then driven by the payment stream; orderNumber serves as
                        // both the wallet's unique identifier and the payment reference.
                        pay(
                            division = division,
                            reference = orderNumber,
                            amount = amount,
                            userLocationCountryCode = userLocationCountryCode,
                            samsungPayData = event.success,
                        )
                    }
                }
            }
        }
    }

    /**
     * Picks the first method in list order whose name is in the division's set, not the first name
     * in the set: for [MASTERCARD, CASH] under ORDER it picks MASTERCARD, and CHARITY_ORDER never
     * picks CASH.
     */
    private fun chooseInitialPaymentMethod(division: Division, data: List<PaymentMethod>?) {
        val initialPaymentMethod = when (division) {
            Division.ORDER ->
                data?.find {
                    it.name == "CASH" || it.name == "VISA" || it.name == "MASTERCARD" || it.name == "GATEWAY"
                }

            Division.CHARITY_ORDER ->
                data?.find {
                    it.name == "VISA" || it.name == "MASTERCARD" || it.name == "GATEWAY"
                }

            else -> null
        }
        // The result is saved even when it is null, as for any other division or when nothing
        // matches; the save's completion then re-reads the stored selection, and the empty
        // callback means nothing else waits on it.
        setSelectedPaymentMethod(initialPaymentMethod, division) {}
    }

    /**
     * Only records the tapped method in memory; setSelectedPaymentMethod is what saves a choice.
     */
    fun selectPaymentMethod(selectedPaymentMethod: PaymentMethod) {
        selectedDomainMethod.value = selectedPaymentMethod
    }

    /**
     * Returns the DisposableHandle from invokeOnCompletion, not the Job, so callers cannot cancel
     * or join the save through the result.
     */
    fun setSelectedPaymentMethod(
        selectedPaymentMethod: PaymentMethod?,
        division: Division,
        done: () -> Unit
    ) = viewModelScope.launch(defaultDispatchers.io) {
        setSelectedPaymentMethodUseCase(selectedPaymentMethod, division.divisionName)
    }.invokeOnCompletion {
        // fetch the selected payment method after the completion
        getSelectedPaymentMethod(division)
        // done runs after the re-read is launched, not after it finishes, so
        // selectedPaymentMethodState may still hold the old value when done is called; the handler
        // also runs if the save fails or is cancelled.
        done()
    }

    /**
     * Sets the in-memory selection without saving it; the read-back after a later
     * setSelectedPaymentMethod overwrites it.
     */
    fun updateSelectedPaymentMethod(selectedPaymentMethod: SelectedPaymentMethod?) {
        selectedPaymentMethodState.value = selectedPaymentMethod
    }

    /**
     * Success carries the redirectUrl for adding the card, and each new state drops the previous
     * one's fields.
     */
    fun addCard(division: Division) =
        viewModelScope.launch(defaultDispatchers.io) {
            addCardUseCase(division)
                .collect { state ->
                    when (state) {
                        is Outcome.Empty -> {
                            addCardState.value = AddCardState(
                                isLoading = true
                            )
                        }
                        is Outcome.Success -> {
                            addCardState.value = AddCardState(
                                isSuccessful = true,
                                redirectUrl = state.data.redirectUrl,
                            )
                        }
                        is Outcome.Failure -> handleResult(
                            state.error,
                            onDomainError = { errors ->
                                addCardState.value = AddCardState(
                                    error =
                                    errors[DomainError.NotFound]
                                )
                            },
                            onHttpError = {
                                addCardState.value = AddCardState(
                                    error = it,
                                )
                            },
                        )
                    }
                }
        }

    fun deleteCard(division: Division, savedCardId: String) =
        // On the main thread, as the methods' load: the payments list reads the delete state while it builds its rows.
        viewModelScope.launch(defaultDispatchers.main) {
            deleteCardUseCase(division, savedCardId)
                .collect { state ->
                    when (state) {
                        is Outcome.Empty -> {
                            deleteCardState.value = DeleteCardState(
                                isLoading = true
                            )
                        }
                        is Outcome.Success -> {
                            deleteCardState.value = DeleteCardState(
                                isSuccessful = state.data,
                            )
                            // Only a true result reloads the list, without choosing a default, so
                            // an in-memory selection stays as it was; false is published as
                            // isSuccessful = false with no error.
                            if (state.data) {
                                loadPaymentMethods(division, selectFirst = false)
                            }
                        }
                        is Outcome.Failure -> handleResult(
                            state.error,
                            onDomainError = { errors ->
                                deleteCardState.value = DeleteCardState(
                                    error =
                                    errors[DomainError.NotFound]
                                )
                            },
                            onHttpError = {
                                deleteCardState.value = DeleteCardState(
                                    error = it,
                                )
                            },
                        )
                    }
                }
        }

    /**
     * Unlike clearAddCardError, this resets every field, including redirectUrl and isLoading.
     */
    fun resetAddCardState() {
        addCardState.value = AddCardState()
    }

    /**
     * Drops the last payment's response, error and loading flag together.
     */
    fun resetPayState() {
        payState.value = PayState()
    }

    /**
     * False when nothing is selected; a VISA selection gives true and a CASH selection gives
     * false.
     */
    fun isNonCashSelected(): Boolean =
        selectedPaymentMethodStateFlow.value != null &&
            selectedPaymentMethodStateFlow.value?.name != "CASH"

    /**
     * Each check is true only when a selection exists and its flag is exactly true, so a null
     * selection gives false for both.
     */
    fun isQitafOrMokfaaSelected(): Boolean = isQitafSelected() || isMokfaaSelected()

    fun isMokfaaSelected(): Boolean = selectedPaymentMethodStateFlow.value?.isMokfaa == true

    fun isQitafSelected(): Boolean = selectedPaymentMethodStateFlow.value?.isQitaf == true
}
