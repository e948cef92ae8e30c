package net.fendevik.primegift.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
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
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.solsano.countrycodepicker.ui.components.c
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient

import kotlinx.coroutines.launch

import net.fendevik.R
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.AppTopBar
import net.fendevik.core.basecomponents.LoadingView
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.payment.presentation.PaymentViewModel
import net.fendevik.core.payment.presentation.components.PaymentMethodsBottomSheet
import net.fendevik.core.util.InvoiceFileSaver
import net.fendevik.core.validation.auth.validateError
import net.fendevik.destinations.InvoicePdfViewerDestination
import net.fendevik.destinations.PaymentWebViewScreenDestination
import net.fendevik.myaccount.presentation.hideKeyboard
import net.fendevik.primegift.domain.model.PrimePlanInfo
import net.fendevik.primegift.presentation.components.PrimeGiftSentBottomSheet
import net.fendevik.trackdriver.domain.model.ContactModel

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PrimeGiftScreen(
    navigator: DestinationsNavigator,
    primePlanInfo: PrimePlanInfo,
    newPaymentResultRecipient: ResultRecipient<*, Boolean>,
    selectContactResultRecipient: ResultRecipient<*, ContactModel>,
    primeGiftViewModel: PrimeGiftViewModel = hiltViewModel(),
    paymentViewModel: PaymentViewModel = hiltViewModel()
) {
    // skipHalfExpanded makes show() open every sheet straight to fully expanded. Each sheet has
    // its own state, so each is shown and hidden separately.
    val state = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    val paymentBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    val sucessBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val activity = LocalHomeActivity.current
    val focusRequester = remember { FocusRequester() }
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberLazyListState()

    // Keeps the view model's State object, not a copy of its value. The payment row reads .value
    // when it composes, so it follows later selections.
    val selectedPaymentMethod = remember(paymentViewModel.selectedPaymentMethod.value) {
        paymentViewModel.selectedPaymentMethod
    }

    // Runs again for each new sendGiftState value. An error message wins: while one is set, pay is
    // not called, even if a reference and amount are present. Payment needs both a non-empty
    // reference and a non-null amount.
    LaunchedEffect(primeGiftViewModel.sendGiftState.value) {
        if (!primeGiftViewModel.sendGiftState.value.errorMessage.isNullOrEmpty()) {
            activity.showDialog(
                activity.resources.getString(R.string.error),
                primeGiftViewModel.sendGiftState.value.errorMessage!!,
                false
            )
        } else if (!primeGiftViewModel.sendGiftState.value.paymentReference.isNullOrEmpty() &&
            primeGiftViewModel.sendGiftState.value.amount != null
        ) {
            paymentViewModel.pay(
                Division.PRIME,
                primeGiftViewModel.sendGiftState.value.paymentReference!!,
                primeGiftViewModel.sendGiftState.value.amount!!
            )
        }
        // This check is separate from the branches above. The result sheet opens whenever sentGift
        // is set, even in the same pass that shows an error dialog or starts payment.
        if (primeGiftViewModel.sendGiftState.value.sentGift != null) {
            // Launched in the composition scope rather than the effect's own scope. A new
            // sendGiftState value restarts this effect and cancels its coroutine, but the sheet
            // animation keeps running.
            coroutineScope.launch {
                sucessBottomSheetState.show()
            }
        }
    }

    // With a response, a non-empty redirect URL opens the payment web view; any other response
    // hides the result sheet. Without a response, a non-null error is reported. Both branches then
    // reset the gift and payment states.
    LaunchedEffect(paymentViewModel.paymentState.value) {
        if (paymentViewModel.paymentState.value.paymentResponse != null) {
            val paymentResponse = paymentViewModel.paymentState.value.paymentResponse
            if (paymentResponse != null && !paymentResponse.redirectUrl.isNullOrEmpty()) {
                navigator.navigate(
                    PaymentWebViewScreenDestination(
                        url = paymentViewModel.paymentState.value.paymentResponse!!.redirectUrl
                    )
                )
            } else {
                coroutineScope.launch {
                    sucessBottomSheetState.hide()
                }
            }
            // Runs on both the redirect and no-redirect paths. This branch resets the gift state
            // before the payment state; the error branch does it the other way round.
            primeGiftViewModel.onAction(PrimeGiftUiActions.RetryAfterError)
            paymentViewModel.resetPaymentState()
        } else if (paymentViewModel.paymentState.value.error != null) {
            // validateError may return null. Then no message is shown, but both states are still
            // reset.
            validateError(
                activity,
                paymentViewModel.paymentState.value.error
            )?.let {
                activity.showMessage(
                    message = it,
                    isSuccess = false
                )
            }
            paymentViewModel.resetPaymentState()
            primeGiftViewModel.onAction(PrimeGiftUiActions.RetryAfterError)
        }
    }

    // The saved file is named from the gift info's invoiceNumber, and the viewer opens its URI.
    LaunchedEffect(primeGiftViewModel.invoiceState.value) {
        if (primeGiftViewModel.invoiceState.value.file != null) {
            val fileUri = InvoiceFileSaver.saveFile(
                primeGiftViewModel.invoiceState.value.file!!,
                activity,
                primeGiftViewModel.giftInfoState.value.giftInfo?.invoiceNumber.toString()
            )
            navigator.navigate(
                InvoicePdfViewerDestination(
                    fileUri.toString()
                )
            )
            // The invoice is cleared after both outcomes, so a file or error that has been handled
            // is not handled again.
            primeGiftViewModel.clearInvoice()
        } else if (!primeGiftViewModel.invoiceState.value.errorMessage.isNullOrEmpty()) {
            activity.showMessage(
                message = primeGiftViewModel.invoiceState.value.errorMessage!!,
                isSuccess = false
            )
            primeGiftViewModel.clearInvoice()
        }
    }

    selectContactResultRecipient.onNavResult {
        when (it) {
            NavResult.Canceled -> {}
            is NavResult.Value -> {
                val contact = it.value
                // A contact equal to a default ContactModel() is ignored, and so is one without
                // originalPhoneNumber. phoneNumber is preferred over originalPhoneNumber, and a
                // missing name becomes an empty string.
                if (contact != ContactModel()) {
                    contact.originalPhoneNumber?.let { originalPhoneNumber ->
                        val fPhoneNumber =
                            contact.phoneNumber
                                ?: originalPhoneNumber
                        val fName = contact.name
                            ?: ""
                        primeGiftViewModel.onAction(
                            PrimeGiftUiActions.ChangeSelectedContact(
                                fPhoneNumber,
                                fName
                            )
                        )
                    }

                }
            }

        }
    }
    newPaymentResultRecipient.onNavResult { result ->
        when (result) {
            NavResult.Canceled -> {}
            is NavResult.Value -> {
                // When a method list is already loaded, the result is reported as card added or
                // not added. A success reloads the methods for Division.PRIME.
                if (paymentViewModel.paymentMethodsState.value.paymentMethods != null) {
                    if (result.value) {
                        activity.showDialog(
                            activity.getString(R.string.add_new_card),
                            activity.getString(R.string.card_added_successfully),
                            true
                        )
                        paymentViewModel.getPaymentMethods(Division.PRIME)
                    } else {
                        activity.showDialog(
                            activity.getString(R.string.add_new_card),
                            activity.getString(R.string.card_not_added),
                            false
                        )

                    }
                } else {
                    // With no method list loaded, the result is passed on as OnSetShowPayment. The
                    // result sheet is hidden for both true and false.
                    if (result.value) {
                        primeGiftViewModel.onAction(
                            PrimeGiftUiActions.OnSetShowPayment(
                                true
                            )
                        )
                        coroutineScope.launch {
                            sucessBottomSheetState.hide()
                        }
                    } else {
                        primeGiftViewModel.onAction(
                            PrimeGiftUiActions.OnSetShowPayment(
                                false
                            )
                        )
                        coroutineScope.launch {
                            sucessBottomSheetState.hide()
                        }
                    }
                }
            }
        }

    }

    c(state) { country ->
        LaunchedEffect(country) {
            // Keyed on country, so ChangeCountry is sent once per new value, not on every
            // recomposition.
            primeGiftViewModel.onAction(PrimeGiftUiActions.ChangeCountry(country))
        }

        // Tapping outside the inputs hides the keyboard without a ripple
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    hideKeyboard(keyboardController, focusRequester, focusManager)
                },
            horizontalAlignment = Alignment.Start
        ) {
            // The download icon appears only when the gift info has a non-empty invoice number. A
            // click downloads by orderId, not by invoice number.
            AppTopBar(
                navigator,
                title = stringResource(R.string.prime_gift),
                endIcon = if (!primeGiftViewModel.giftInfoState.value.giftInfo?.invoiceNumber.isNullOrEmpty()) {
                    R.drawable.ic_download
                } else {
                    null
                },
                onEndIconClick = {
                    primeGiftViewModel.downloadInvoice(
                        primeGiftViewModel.giftInfoState.value.giftInfo?.orderId.toString()
                    )
                }
            )
            LazyColumn(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(),
                state = scrollState
            ) {
                item {
                    Spacer(modifier = Modifier.height(20.dp))
                }
                item {
                    Text(text = primeGiftViewModel.formState.value.recipientName)
                }
                // Once a contact phone is set, the contact's name replaces the typed number.
                if (primeGiftViewModel.formState.value.contactPhoneNumber.isNotEmpty()) {
                    item {
                        Text(
                            text = primeGiftViewModel.formState.value.contactName,
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(focusRequester)
                                .clickable {
                                    hideKeyboard(keyboardController, focusRequester, focusManager)
                                }
                        )
                    }
                } else {
                    // Typed numbers show as "+" plus country code plus number. For example, code
                    // "12" and number "3456" give "+123456".
                    item {
                        Text(
                            text = "+" + primeGiftViewModel.formState.value.countryCode +
                                primeGiftViewModel.formState.value.phoneNumber,
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(focusRequester)
                                .clickable {
                                    hideKeyboard(keyboardController, focusRequester, focusManager)
                                }
                        )
                    }
                }
                // A null phoneError gives empty text, so the row stays in the list.
                item {
                    Text(
                        text = primeGiftViewModel.formState.value.phoneError?.toString().orEmpty(),
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    )
                }
                item {
                    Spacer(modifier = Modifier.height(20.dp))
                }
                item {
                    Text(
                        text = primeGiftViewModel.formState.value.recipientName,
                        modifier = Modifier.clickable {
                            hideKeyboard(keyboardController, focusRequester, focusManager)
                        }
                    )
                }
                item {
                    Spacer(modifier = Modifier.height(20.dp))
                }
                item {
                    Text(
                        text = primeGiftViewModel.formState.value.recipientPhone.toString(),
                        modifier = Modifier.clickable {
                            hideKeyboard(keyboardController, focusRequester, focusManager)
                        }
                    )
                }
                item {
                    Spacer(modifier = Modifier.height(20.dp))
                }
                item {
                    Text(
                        text = selectedPaymentMethod.value?.toString().orEmpty(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                coroutineScope.launch {
                                    paymentBottomSheetState.show()
                                }
                            }
                    )
                }
            }
            // weight(1f) takes the height left under the list, and Arrangement.Bottom keeps the
            // button at its lower edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Bottom
            ) {
                // Enabled only with no phone error and at least one non-empty number, typed or
                // from a contact.
                PrimaryButton(
                    text = stringResource(R.string.send_gift),
                    modifier = Modifier.padding(bottom = 40.dp),
                    enabled = primeGiftViewModel.formState.value.phoneError == null &&
                        (primeGiftViewModel.formState.value.phoneNumber.isNotEmpty() ||
                            primeGiftViewModel.formState.value.contactPhoneNumber.isNotEmpty()),
                    onClick = {
                        // Without a payment method the payment sheet is opened first
                        if (paymentViewModel.selectedPaymentMethod.value == null) {
                            coroutineScope.launch {
                                paymentBottomSheetState.show()
                            }
                        } else {
                            // This only asks for the gift. Payment starts later, in the
                            // sendGiftState effect, once a payment reference and amount arrive.
                            primeGiftViewModel.onAction(
                                PrimeGiftUiActions.SendGift(
                                    primePlanInfo,
                                    primeGiftViewModel.formState.value.recipientName,
                                    primeGiftViewModel.formState.value.recipientPhone
                                )
                            )
                        }
                    }
                )
            }
        }
        // Drawn after the form, while either the gift request or the payment is loading.
        if (primeGiftViewModel.sendGiftState.value.isLoading ||
            paymentViewModel.paymentState.value.isLoading
        ) {
            LoadingView()
        }
    }


    // This layout's content is empty; it exists only for the payment sheet, which onDismiss hides.
    ModalBottomSheetLayout(
        sheetContent = {
            PaymentMethodsBottomSheet(
                Division.PRIME,
                navigator,
                newPaymentResultRecipient,
                paymentViewModel,
                onDismiss = {
                    coroutineScope.launch {
                        paymentBottomSheetState.hide()
                    }
                }
            )
        },
        sheetState = paymentBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.White,
    ) {}

    // Success is isGiftSent when it is set, otherwise whether sentGift exists. The same expression
    // picks the message. The recipient shown is the contact name, or "+" plus code plus number
    // when that name is empty.
    ModalBottomSheetLayout(
        sheetContent = {
            PrimeGiftSentBottomSheet(
                primeGiftViewModel.sendGiftState.value.isGiftSent
                    ?: (primeGiftViewModel.sendGiftState.value.sentGift != null),
                sucessBottomSheetState.isVisible,
                stringResource(
                    if (primeGiftViewModel.sendGiftState.value.isGiftSent
                            ?: (primeGiftViewModel.sendGiftState.value.sentGift != null)
                    ) {
                        R.string.gift_sent_message
                    } else {
                        R.string.gift_not_sent_message
                    },
                    if (primeGiftViewModel.formState.value.contactName.isEmpty()) {
                        "+" + primeGiftViewModel.formState.value.countryCode +
                            primeGiftViewModel.formState.value.phoneNumber
                    } else {
                        primeGiftViewModel.formState.value.contactName
                    }
                )
            ) { dismissed ->
                if (dismissed) {
                    // hide() suspends until the sheet has closed, so navigateUp runs only after
                    // the animation ends.
                    coroutineScope.launch {
                        sucessBottomSheetState.hide()
                        navigator.navigateUp()
                    }
                }
            }
        },
        sheetState = sucessBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.White,
    ) {}
}
