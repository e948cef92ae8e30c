/*
 * Holds the Compose state for a gift-sending screen: the entry form, the send-result sheet, the
 * list of gift invoices and one downloaded invoice. The invoice list starts loading when the view
 * model is created. UI events arrive through onEvent, which cleans up and revalidates phone input
 * and, on SendGift, launches a send whose Outcome stream drives the sheet state. Every stream maps
 * Empty to a loading state, Success to data and Failure to an error, and it replaces the whole
 * state object each time. The mutable holders stay private, and only read-only State getters are
 * exposed.
 */
package net.fendevik.primegift.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.validation.auth.usecase.MobileNumberValidator
import net.fendevik.prime.domain.usecases.GetNewPrimeInvoiceUseCase
import net.fendevik.prime.presentation.state.InvoiceState
import net.fendevik.primegift.domain.model.PrimePlanInfo
import net.fendevik.primegift.domain.usecase.CheckIsFendevikUserUseCase
import net.fendevik.primegift.domain.usecase.GetPrimeGiftInvoicesUseCase
import net.fendevik.primegift.domain.usecase.SendPrimeGiftUseCase
import net.fendevik.primegift.domain.usecase.analytics.SendGiftAnalytics
import net.fendevik.primegift.presentation.state.PrimeGiftFormState
import net.fendevik.primegift.presentation.state.PrimeGiftInvoicesState
import net.fendevik.primegift.presentation.state.SendGiftState

class PrimeGiftViewModel(
    private val session: SessionV2,
    private val checkIsFendevikUserUseCase: CheckIsFendevikUserUseCase,
    private val sendPrimeGiftUseCase: SendPrimeGiftUseCase,
    private val getPrimeGiftInvoicesUseCase: GetPrimeGiftInvoicesUseCase,
    private val getInvoiceUseCase: GetNewPrimeInvoiceUseCase,
    private val logSendGiftClicked: SendGiftAnalytics,
    private val validateMobileNumber: MobileNumberValidator
) : ViewModel() {

    /**
     * Each state holder comes as a pair: writes go through the mutable holder and reads through
     * its read-only alias. Both point to the same object, so a read right after a write sees the
     * new value.
     */
    private val _formStateState = mutableStateOf(PrimeGiftFormState())
    private val _formState: State<PrimeGiftFormState> = _formStateState

    private val _sheetStateState = mutableStateOf(SendGiftState())
    private val _sheetState: State<SendGiftState> = _sheetStateState

    private val _invoicesState = mutableStateOf(PrimeGiftInvoicesState())
    private val _invoicesState2: State<PrimeGiftInvoicesState> = _invoicesState

    private var _invoiceState = mutableStateOf(InvoiceState())
    private val invoiceState: State<InvoiceState> = _invoiceState

    /**
     * Runs the invoice-list request once per view model instance. Nothing else shown here triggers
     * it again.
     */
    init {
        getPrimeGiftInvoices()
    }

    private fun getPrimeGiftInvoices() {
        viewModelScope.launch {
            getPrimeGiftInvoicesUseCase.getPrimeGiftInvoices().collect { result ->
                when (result) {
                    is Outcome.Empty -> {
                        // Empty is treated as "in progress". It resets the list, so any invoices
                        // loaded earlier are dropped while it is shown.
                        _invoicesState.value = PrimeGiftInvoicesState(isLoading = true)
                    }
                    is Outcome.Success -> {
                        _invoicesState.value = PrimeGiftInvoicesState(invoice = result.data)
                    }
                    is Outcome.Failure -> {
                        // HTTP errors are stored as they are. Domain errors keep only the entry
                        // stored under DomainError.NotFound.
                        result.error.handleResult(
                            onHttpError = {
                                _invoicesState.value = PrimeGiftInvoicesState(error = it)
                            },
                            onDomainError = {
                                _invoicesState.value =
                                    PrimeGiftInvoicesState(error = it[DomainError.NotFound])
                            }
                        )
                    }
                }
            }
        }
    }

    fun onEvent(event: PrimeGiftEvent) {
        when (event) {
            is PrimeGiftEvent.ReceiverMobileNumberChanged -> {
                // Typing a number clears any picked contact and the old error. For example, "0 912
                // 345" becomes "0912345" and then "912345". removePrefix drops only a single
                // leading zero.
                _formStateState.value = _formState.value.copy(
                    receiverMobileNumber = event.mobileNumber
                        .replace(" ", "")
                        .removePrefix("0"),
                    receiverMobileNumberFromContact = "",
                    receiverName = "",
                    error = null
                )
                // Validation checks the country code and the number joined together, e.g. "98" +
                // "912345" gives "98912345". An empty field skips validation, so the error stays
                // cleared.
                if (_formState.value.receiverMobileNumber.isNotEmpty()) {
                    updateMobileError(_formState.value.receiverCountryCode + _formState.value.receiverMobileNumber)
                }
            }

            is PrimeGiftEvent.SelectContactChanged -> {
                // Picking a contact clears the typed number. The contact number loses only its
                // spaces and keeps any leading "+".
                _formStateState.value = _formState.value.copy(
                    receiverMobileNumber = "",
                    receiverMobileNumberFromContact = event.mobileNumber.replace(" ", ""),
                    receiverName = event.receiverName,
                    error = null
                )
                // The selected country code is not prepended here. "+98 912" is stored as "+98912"
                // and validated as "98912".
                updateMobileError(_formState.value.receiverMobileNumberFromContact.removePrefix("+"))
            }

            is PrimeGiftEvent.ReceiverCountryCodeChanged -> {
                // Strips spaces and "+", so "+ 98" becomes "98". The code is then revalidated only
                // against a typed number, never against a contact number.
                _formStateState.value = _formState.value.copy(
                    receiverCountryCode = event.countryCode
                        .replace(" ", "")
                        .replace("+", "")
                )
                if (_formState.value.receiverMobileNumber.isNotEmpty()) {
                    updateMobileError(_formState.value.receiverCountryCode + _formState.value.receiverMobileNumber)
                }
            }

            is PrimeGiftEvent.SenderNameChanged -> {
                // SendGift takes the sender and message from the event itself, not from this field
                // or the msg field below.
                _formStateState.value = _formState.value.copy(sender = event.name)
            }

            is PrimeGiftEvent.MessageChanged -> {
                _formStateState.value = _formState.value.copy(msg = event.msg)
            }

            is PrimeGiftEvent.SendGift -> {
                // Any pending validation error blocks the send without changing any other state.
                if (_formState.value.error == null) {
                    logSendGiftClicked(true, event.msg.isNotEmpty(), event.primePlanInfo.amount)
                    // A picked contact number takes priority over the typed one. For example,
                    // "+98912" is sent as "98912". Only when no contact is set is the code joined
                    // with the typed number.
                    val number = _formState.value.receiverMobileNumberFromContact.removePrefix("+")
                    sendPrimeGift(
                        event.primePlanInfo.planId,
                        event.primePlanInfo.amount,
                        if (number.isEmpty()) _formState.value.receiverCountryCode + _formState.value.receiverMobileNumber else number,
                        event.sender,
                        event.msg
                    )
                }
            }

            is PrimeGiftEvent.Reset -> {
                // Restores the default sheet, clearing loading, result and error.
                _sheetStateState.value = SendGiftState()
            }

            is PrimeGiftEvent.SendGiftResult -> {
                // Records only the outcome flag. All other sheet fields go back to their defaults.
                _sheetStateState.value = SendGiftState(isSuccessful = event.isSuccessful)
            }
        }
    }

    /**
     * Whatever the validator returns replaces the previous form error, so each call overwrites the
     * last result.
     */
    private fun updateMobileError(newNumber: String) {
        val error = validateMobileNumber.validateMobileNumber(newNumber)

        _formStateState.value = _formState.value.copy(error = error)
    }

    /**
     * Each call starts a new collection and returns its Job. An earlier call that is still running
     * is not cancelled.
     */
    fun getInvoice(invoiceUrl: String) = viewModelScope.launch {
        getInvoiceUseCase(invoiceUrl).collect {
            when (it) {
                is Outcome.Empty -> {
                    _invoiceState.value = InvoiceState(isLoading = true)
                }
                is Outcome.Success -> {
                    _invoiceState.value = InvoiceState(responseBody = it.data)
                }
                is Outcome.Failure -> {
                    // Failure keeps only the error message, with a fixed text used when the
                    // message is null.
                    _invoiceState.value =
                        InvoiceState(error = it.error.message ?: "Unknown Error")
                }
            }
        }
    }

    /**
     * Returns the single-invoice state to its defaults, so the same result is not handled twice.
     */
    fun resetInvoiceState() {
        _invoiceState.value = InvoiceState()
    }

    /**
     * Forwards the registration flag, the message flag and the price to trackSendGift on the
     * injected analytics object.
     */
    private fun logSendGiftClicked(
        isFriendRegistered: Boolean,
        hasMessage: Boolean,
        primePrice: Double
    ) {
        logSendGiftClicked.trackSendGift(
            isFriendRegistered, hasMessage, primePrice
        )
    }

    /**
     * amount is not sent to the use case. It is kept only so the success state can show it.
     */
    private fun sendPrimeGift(
        planId: Int,
        amount: Double,
        mobileNumber: String,
        sender: String,
        msg: String
    ) = viewModelScope.launch {
        sendPrimeGiftUseCase.sendPrimeGift(
            planId, mobileNumber, sender, msg
        ).collect { result ->
            when (result) {
                is Outcome.Empty -> {
                    _sheetStateState.value = SendGiftState(isLoading = true)
                }
                is Outcome.Success -> {
                    // The success state carries the returned id and message plus the local amount.
                    // isSuccessful keeps its default.
                    _sheetStateState.value = SendGiftState(
                        subscriptionId = result.data.id,
                        massage = result.data.message,
                        amount = amount
                    )
                }
                is Outcome.Failure -> {
                    // On a domain error this branch ignores the lambda argument. It rebuilds the
                    // exception with createException and reads its NotFound entry.
                    result.error.handleResult(
                        onHttpError = {
                            _sheetStateState.value =
                                SendGiftState(isSuccessful = false, error = it)
                        },
                        onDomainError = {
                            _sheetStateState.value =
                                SendGiftState(
                                    isSuccessful = false,
                                    error = result.error.createException().errors[DomainError.NotFound]
                                )
                        }
                    )
                }
            }
        }
    }

    /**
     * Checks first whether the number belongs to a registered user, and on Success goes on to
     * sendPrimeGift. While the check runs, the sheet shows loading.
     */
    private fun checkIsFendevikUserThenSendGift(
        mobileNumber: String,
        message: String,
        planInfo: PrimePlanInfo,
        friendName: String
    ) = viewModelScope.launch {
        checkIsFendevikUserUseCase.checkIsFendevikUser(mobileNumber)
            .collect { result ->
                when (result) {
                    is Outcome.Empty -> {
                        _sheetStateState.value = SendGiftState(isLoading = true)
                    }
                    is Outcome.Success -> {
                        logSendGiftClicked(true, message.isNotEmpty(), planInfo.amount)
                        sendPrimeGift(
                            planInfo.planId,
                            planInfo.amount,
                            "",
                            friendName,
                            message
                        )
                    }
                    is Outcome.Failure -> {
                        // A domain error updates both states. The Conflict entry becomes the form
                        // error, which blocks later SendGift events until new input clears it. The
                        // sheet shows the Validation entry, or the NotFound entry if there is
                        // none.
                        result.error.handleResult(
                            onHttpError = {
                                // in case not found then is not fendevik user
                                if (it.httpCode == 404) {
                                    logSendGiftClicked(false, message.isNotEmpty(), planInfo.amount)
                                    _sheetStateState.value = SendGiftState(
                                        isSuccessful = false,
                                        error = ApiError.Maintenance
                                    )
                                } else {
                                    _sheetStateState.value =
                                        SendGiftState(isSuccessful = false, error = it)
                                }
                            },
                            onDomainError = {
                                _formStateState.value = _formState.value.copy(
                                    error = result.error.createException().errors[DomainError.Conflict]
                                )
                                _sheetStateState.value = SendGiftState(
                                    isSuccessful = false,
                                    error = it[DomainError.Validation] ?: it[DomainError.NotFound]
                                )
                            }
                        )
                    }
                }
            }
    }

    /**
     * Read-only views for the UI. Compose recomposes whenever the underlying holder is given a new
     * value.
     */
    val formStateValue: State<PrimeGiftFormState>
        get() = _formState

    val sheetStateValue: State<SendGiftState>
        get() = _sheetState

    val invoicesStateValue: State<PrimeGiftInvoicesState>
        get() = _invoicesState2

    val invoiceStateValue: State<InvoiceState>
        get() = invoiceState
}
