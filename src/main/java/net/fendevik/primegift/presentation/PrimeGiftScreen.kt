/*
 * Drives the screen for gifting a prime plan to another phone number: the receiver is either typed
 * with a country code or picked from contacts, with an optional sender, message and a chosen
 * payment method. The work runs as a chain of effects keyed on view model state. A sent gift
 * yields a payment reference, the payment yields a redirect page or an immediate result, and that
 * result opens the sent sheet. Each effect resets the state it consumed, so the re-keyed effect
 * finds nothing left to act on. Three modal sheets (country picker, payment methods, gift sent)
 * share one coroutine scope for opening and hiding.
 */
package net.fendevik.primegift.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import com.solsano.countrycodepicker.ui.components.CountriesBottomSheet
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.payment.presentation.PaymentViewModel
import net.fendevik.core.payment.presentation.components.PaymentMethodsBottomSheet
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts
import net.fendevik.core.util.InvoiceFileSaver
import net.fendevik.core.validation.auth.toErrorMessage
import net.fendevik.destinations.InvoicePdfViewerDestination
import net.fendevik.destinations.PaymentWebViewScreenDestination
import net.fendevik.destinations.SelectContactScreenDestination
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.primegift.domain.model.PrimePlanInfo
import net.fendevik.primegift.presentation.components.PrimeGiftSentBottomSheet
import net.fendevik.trackdriver.domain.model.ContactModel

/**
 * primePlanInfo is passed through unchanged to the SendGift event. The two result recipients carry
 * answers back from the payment web view and the contact picker. Both view models default to Hilt
 * instances scoped to this destination.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PrimeGiftScreen(
    navigator: DestinationsNavigator,
    primePlanInfo: PrimePlanInfo,
    newPaymentResultRecipient: ResultRecipient<PaymentWebViewScreenDestination, Boolean>,
    selectContactResultRecipient: ResultRecipient<SelectContactScreenDestination, ContactModel>,
    primeGiftViewModel: PrimeGiftViewModel = hiltViewModel(),
    paymentViewModel: PaymentViewModel = hiltViewModel()
) {
    // The country picker sheet's state is handed to both CountriesBottomSheet and the phone input
    // item, so the item can open the picker. skipHalfExpanded makes all three sheets go straight
    // between hidden and fully expanded.
    val state = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    val paymentBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // The result sheet is opened only from the sheet state effect, and closed through
    // closeSheetIfSuccessful when its content reports it has finished.
    val sucessBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // The cast throws if the composition is not hosted in a HomeActivity. The screen relies on it
    // for toasts, strings and saving invoice files.
    val activity = LocalHomeActivity.current as HomeActivity
    // One requester is shared by every input item and by the tap-outside handler, so clearing
    // focus works the same from any field.
    val focusRequester = remember { FocusRequester() }
    val coroutineScope = rememberCoroutineScope()
    // The flow object itself is remembered, not a snapshot of its value. The send button reads
    // .value at click time and so sees the current selection.
    val selectedPaymentMethod = remember { paymentViewModel.selectedPaymentMethodStateFlow }

    // Runs again for each new sheet state. A gift sent gives a payment reference and amount, which
    // are paid at once; an error is shown and the state reset.
    LaunchedEffect(primeGiftViewModel.sheetStateValue.value) {
        val sheetState = primeGiftViewModel.sheetStateValue.value
        // Both parts are required. An empty or null subscriptionId, or a null amount, skips
        // payment. With no error present, nothing happens at all.
        if (!sheetState.subscriptionId.isNullOrEmpty() && sheetState.amount != null) {
            paymentViewModel.pay(Division.PRIME, sheetState.subscriptionId, sheetState.amount)
        } else if (sheetState.error != null) {
            toErrorMessage(activity, sheetState.error)?.let {
                activity.showMotionToast(message = it, isSuccess = false)
            }
            primeGiftViewModel.onEvent(PrimeGiftEvent.Reset)
        }
        // The result sheet opens once the payment result is known.
        if (sheetState.isSuccessful != null) {
            coroutineScope.launch { runSheetAction(sucessBottomSheetState) }
        }
    }

    // A non-empty redirect URL opens the payment web view, whose result comes back through
    // newPaymentResultRecipient; a payment without one is done. Both branches reset the payment
    // state, so each answer is handled once.
    LaunchedEffect(paymentViewModel.payStateFlow.value) {
        // resetPayState changes the keyed value, so this effect runs once more with the cleared
        // state. It then falls through both branches.
        val payState = paymentViewModel.payStateFlow.value
        val paymentResponse = payState.payResponse
        if (paymentResponse != null) {
            if (!paymentResponse.redirectUrl.isNullOrEmpty()) {
                // The page's Boolean outcome returns through newPaymentResultRecipient, which
                // turns it into SendGiftResult.
                navigator.navigate(PaymentWebViewScreenDestination(url = paymentResponse.redirectUrl))
            } else {
                primeGiftViewModel.onEvent(PrimeGiftEvent.SendGiftResult(true))
            }
            paymentViewModel.resetPayState()
        } else if (payState.error != null) {
            toErrorMessage(activity, payState.error)?.let {
                activity.showMotionToast(message = it, isSuccess = false)
            }
            paymentViewModel.resetPayState()
            primeGiftViewModel.onEvent(PrimeGiftEvent.Reset)
        }
    }

    // The saved file is named after the invoice id, and the viewer opens its URI. The invoice is
    // cleared after both outcomes, so it is not handled again.
    LaunchedEffect(primeGiftViewModel.invoiceStateValue.value) {
        val invoiceState = primeGiftViewModel.invoiceStateValue.value
        if (invoiceState.responseBody != null) {
            // saveInvoice returns a nullable URI. When it is null there is no navigation, but the
            // state below is still reset.
            val fileUri = InvoiceFileSaver.saveInvoice(
                invoiceState.responseBody,
                activity,
                primeGiftViewModel.invoicesStateValue.value.invoice?.invoiceId.toString()
            )
            // The URI is passed as a string route argument to the PDF viewer.
            fileUri?.let { navigator.navigate(InvoicePdfViewerDestination.buildRoute(it.toString())) }
            primeGiftViewModel.resetInvoiceState()
        } else if (!invoiceState.error.isNullOrEmpty()) {
            activity.showMotionToast(message = invoiceState.error, isSuccess = false)
            primeGiftViewModel.resetInvoiceState()
        }
    }

    // Cancelling the contact picker changes nothing.
    selectContactResultRecipient.onNavResult {
        when (it) {
            NavResult.Canceled -> {}
            is NavResult.Value -> {
                val contact = it.value
                // A contact equal to a default ContactModel() is treated as no selection.
                if (contact != ContactModel()) {
                    // Contacts without originalPhoneNumber are ignored. phoneNumber is preferred
                    // when present, and a null name is sent as an empty string.
                    contact.originalPhoneNumber?.let { originalPhoneNumber ->
                        primeGiftViewModel.onEvent(
                            PrimeGiftEvent.SelectContactChanged(
                                contact.phoneNumber ?: originalPhoneNumber,
                                contact.name ?: ""
                            )
                        )
                    }
                }
            }
        }
    }

    // The payment page answers here; a card added from the payment methods sheet is reported as
    // added or not, a success reloads the methods for Division.PRIME, and the add-card state is
    // reset so a later payment's result is not taken for a card.
    newPaymentResultRecipient.onNavResult { result ->
        if (result is NavResult.Value && paymentViewModel.addCardStateFlow.value.redirectUrl == null) {
            // A null add-card redirect URL means no card was being added, so this web view was the
            // gift payment and its Boolean is the gift's outcome.
            primeGiftViewModel.onEvent(PrimeGiftEvent.SendGiftResult(result.value))
        } else if (result is NavResult.Value) {
            activity.showMotionToast(
                activity.getString(R.string.add_new_card),
                activity.getString(if (result.value) R.string.card_added_successfully else R.string.card_not_added),
                result.value
            )
            if (result.value) paymentViewModel.loadPaymentMethods(Division.PRIME)
            paymentViewModel.resetAddCardState()
        }
    }

    // The picked country drives both the code sent to the view model and the prefix shown by the
    // phone input item.
    CountriesBottomSheet(state) { country ->
        // Keyed on country, so the code is sent once per new value, not on every recomposition.
        LaunchedEffect(country) {
            countryCodeChangedEffect(primeGiftViewModel, country)
        }

        Box(modifier = Modifier.fillMaxSize()) {
            // Tapping outside the inputs hides the keyboard without a ripple
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        clearFocus(keyboardController, focusRequester, focusManager)
                    },
                horizontalAlignment = Alignment.Start
            ) {
                // The Column's scope is captured here because inside LazyColumn items this refers
                // to a lazy item scope. The banner item is handed the Column's scope instead.
                val columnScope = this
                // The download icon appears once a paid gift has an invoice.
                val invoice = primeGiftViewModel.invoicesStateValue.value.invoice
                BaseTopAppBar(
                    navigator,
                    title = stringResource(R.string.prime_gift),
                    firstActionIcon = if (invoice != null) R.drawable.ic_download else null,
                    onFirstActionClick = { invoice?.let { primeGiftViewModel.getInvoice(it.invoiceUrl) } }
                )
                // weight(1f) gives the list all height left over, which keeps the send button
                // column pinned under it.
                LazyColumn(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    item {
                        Image(
                            painter = painterResource(id = R.drawable.ic_prime_gift),
                            contentDescription = stringResource(id = R.string.lbl_prime_gift),
                            modifier = Modifier.fillMaxWidth()
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                    item {
                        with(PrimeGiftNavigateItem(navigator, primeGiftViewModel)) { ItemContent() }
                    }
                    // A number picked from the contacts replaces the typed number's field.
                    if (primeGiftViewModel.formStateValue.value.receiverMobileNumberFromContact.isNotEmpty()) {
                        item {
                            with(PrimeGiftTitleItem(primeGiftViewModel, focusRequester, keyboardController, focusManager)) {
                                renderTitleAndSubtitle()
                            }
                        }
                    } else {
                        item {
                            with(PrimeGiftPhoneItem(country, state, primeGiftViewModel, focusRequester, keyboardController, focusManager)) {
                                renderCountryPhoneInput()
                            }
                        }
                    }
                    item {
                        with(PrimeGiftBannerItem(columnScope, primeGiftViewModel, activity)) { renderAnimatedBanner() }
                    }
                    item { PrimeGiftSectionLabel(R.string.lbl_from_opt) }
                    item {
                        with(PrimeGiftNoteItem(primeGiftViewModel, focusRequester, keyboardController, focusManager)) {
                            renderNoteField()
                        }
                    }
                    item { PrimeGiftSectionLabel(R.string.lbl_message_optional) }
                    item {
                        with(SearchFieldItem(primeGiftViewModel, focusRequester, keyboardController, focusManager)) {
                            RenderItem()
                        }
                    }
                    item { PrimeGiftSectionLabel(R.string.payment_method) }
                    item {
                        // The item gets the payment sheet's state and the shared scope, so tapping
                        // it can open the same sheet that the send button opens when no method is
                        // chosen.
                        with(PrimeGiftSheetItem(selectedPaymentMethod, coroutineScope, paymentBottomSheetState)) {
                            ItemContent()
                        }
                    }
                }
                // Enabled only with no number error and a number, typed or from a contact.
                val formState = primeGiftViewModel.formStateValue.value
                Column(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.Bottom
                ) {
                    // For example, with no error, an empty typed number and a contact number of
                    // "123", the button is enabled. If both numbers are empty it stays disabled
                    // whatever the error.
                    PrimaryButton(
                        title = stringResource(R.string.send_gift),
                        modifier = Modifier.padding(bottom = 40.dp),
                        enabled = formState.error == null &&
                            (formState.receiverMobileNumber.isNotEmpty() ||
                                formState.receiverMobileNumberFromContact.isNotEmpty()),
                        onClick = {
                            // Without a payment method the payment sheet is opened first
                            if (selectedPaymentMethod.value == null) {
                                coroutineScope.launch { runSheetAction(paymentBottomSheetState) }
                            } else {
                                // This only asks for the gift. Payment starts in the sheet state
                                // effect, once a payment reference and amount arrive.
                                primeGiftViewModel.onEvent(
                                    PrimeGiftEvent.SendGift(primePlanInfo, formState.sender, formState.msg)
                                )
                            }
                        }
                    )
                }
            }
            // Drawn over the form while either the gift request or the payment is loading.
            if (primeGiftViewModel.sheetStateValue.value.isLoading ||
                paymentViewModel.payStateFlow.value.isLoading
            ) {
                FullScreenLoading()
            }
        }
    }

    // This layout's content is empty; it exists only for the payment sheet, which a selection hides.
    ModalBottomSheetLayout(
        sheetContent = {
            PaymentMethodsBottomSheet(
                Division.PRIME,
                navigator,
                newPaymentResultRecipient,
                paymentViewModel
            ) {
                // hide suspends for the sheet animation, so it runs in the shared scope instead of
                // the selection callback.
                coroutineScope.launch { paymentBottomSheetState.hide() }
            }
        },
        sheetState = paymentBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.White,
    ) {}

    // The message names the receiver: the contact's name, else the contact's number, or "+" plus
    // code plus the typed number when there is neither.
    ModalBottomSheetLayout(
        sheetContent = {
            val formState = primeGiftViewModel.formStateValue.value
            val isSuccessful = primeGiftViewModel.sheetStateValue.value.isSuccessful == true
            PrimeGiftSentBottomSheet(
                isSuccessful,
                sucessBottomSheetState.isVisible,
                stringResource(
                    if (isSuccessful) R.string.gift_sent_message else R.string.gift_not_sent_message,
                    formState.receiverName.ifEmpty {
                        formState.receiverMobileNumberFromContact.ifEmpty {
                            "+" + formState.receiverCountryCode + formState.receiverMobileNumber
                        }
                    }
                )
            ) { finished ->
                if (finished) {
                    // Only a finished signal of true closes the sheet. A false one leaves it open.
                    coroutineScope.launch {
                        closeSheetIfSuccessful(sucessBottomSheetState, primeGiftViewModel, navigator)
                    }
                }
            }
        },
        sheetState = sucessBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.White,
    ) {}
}

/** A section label of the gift form, with a 12 dp gap below it (smaller than the 16 dp below the header image). */
@Composable
private fun PrimeGiftSectionLabel(textId: Int) {
    Text(
        text = stringResource(id = textId),
        style = TextStyle(
            color = AppColors.body,
            fontSize = 15.sp,
            fontWeight = FontWeight.Light,
            fontFamily = AppFonts.fontFamily
        )
    )
    // The gap is emitted with the label, so every item that uses this label gets the same spacing
    // before the field that follows.
    Spacer(modifier = Modifier.height(12.dp))
}
