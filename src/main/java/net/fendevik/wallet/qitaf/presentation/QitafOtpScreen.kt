/*
 * Shows a screen that takes a four-digit code, typed or read from an SMS with the user's consent,
 * plus an amount, and sends both through the view model. SMS intake is a chain: startSmsRetriever
 * begins listening, SmsConsentReceiver (registered only between ON_RESUME and ON_PAUSE) launches
 * the consent activity, and the launcher's result fills otpValue and may submit it at once. Two
 * view-model UI states drive effects that show error toasts, clear the entry and open the success
 * sheet. The countdown decides whether Confirm, Resend and the amount field are active.
 */
package net.fendevik.wallet.qitaf.presentation

import android.app.Activity
import android.content.IntentFilter
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.cart.status.presentation.components.OrderAcceptedBottomSheet
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.shareddomain.exceptions.ApiError.NetWorkError
import net.fendevik.core.theme.currentFontFamily as AppFontFamily
import net.fendevik.core.theme.ThemeColors.disabledFieldColor
import net.fendevik.core.theme.ThemeColors.primaryColor
import net.fendevik.core.theme.ThemeColors.slateGrey as TextDarkColor
import net.fendevik.core.theme.ThemeColors.primaryTextColor
import net.fendevik.core.theme.ThemeColors.disabledColor as TextSecondaryColor
import net.fendevik.core.validation.auth.AuthErrorMessages
import net.fendevik.destinations.SideMenuScreenDestination
import net.fendevik.extensions.convertArabicDigits
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.myaccount.presentation.components.CustomTextField
import net.fendevik.wallet.otp.OtpTextField

@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Destination
@Composable
fun QitafOtpScreen(
    navigator: DestinationsNavigator,
    currency: String?,
    viewModel: QitafViewModel = hiltViewModel()
) {
    // The same activity serves as the Context for receiver registration, as the Activity for the
    // SMS client and as the target of showMotionToast.
    val context = LocalHomeActivity.current as HomeActivity
    val lifecycleOwner = LocalLifecycleOwner.current

    // The timer reads 58 until countDownFlow emits its first value.
    val secondsRemaining by viewModel.countDownFlow.collectAsState(58)
    val verifyResult by remember { viewModel.otpUiState }
    val resendResult by remember { viewModel.redeemUiState }

    val coroutinesHandler = rememberCoroutineScope()

    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // With skipHalfExpanded, show() opens the sheet fully expanded in one step instead of stopping
    // halfway.
    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // Three paths write this one value: typing in OtpTextField, the SMS consent result, and every
    // change of verifyResult, which resets it to "".
    var otpValue by remember { mutableStateOf("") }

    /******* SMS Retriever *******/
    val smsRetrieverLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            // message is the otp here.
            val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            // The first run of exactly four digits in the SMS is taken, so "Code 1234" gives
            // "1234". A null message, or one without such a run, gives "".
            val otp = message?.let { Regex("(?<!\\d)\\d{4}(?!\\d)").find(it)?.value } ?: ""

            otpValue = otp

            // The retrieved code is sent at once only when it passes the same checks that gate
            // the Confirm button.
            if (otpValue.length == 4 && viewModel.isAmountValid() && secondsRemaining != 0) {
                viewModel.sendQitafRedeemPoints(otp = otpValue, amount = viewModel.amount.value)
            }
        } else {
            // Reached when the user declines to share the message or the consent activity returns
            // no data; otpValue is left unchanged.
            Log.d("OtpScreen", "OtpScreen: Permission Denied")
        }
    }


    // The receiver passes the consent Intent to smsRetrieverLauncher, whose callback above
    // extracts the code.
    val smsConsentReceiver =
        SmsConsentReceiver(
            smsRetrieverLauncher
        )
    /************************************************************************/

    DisposableEffect(key1 = lifecycleOwner) {
        // Registering on ON_RESUME and unregistering on ON_PAUSE keeps the receiver active only
        // while the screen is in the foreground, and each registration is matched by one removal.
        val observer =
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_CREATE) {
                    viewModel.resendOtp()
                }

                if (event == Lifecycle.Event.ON_RESUME) {
                    // SEND_PERMISSION limits the broadcasts this receiver accepts to senders
                    // holding that permission. RECEIVER_EXPORTED is needed because the broadcast
                    // comes from Play services, outside this app's process.
                    ContextCompat.registerReceiver(
                        context,
                        smsConsentReceiver,
                        IntentFilter(
                            SmsRetriever.SMS_RETRIEVED_ACTION
                        ),
                        SmsRetriever.SEND_PERMISSION,
                        null,
                        ContextCompat.RECEIVER_EXPORTED
                    )
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    context.unregisterReceiver(smsConsentReceiver)
                }
            }

        // addObserver replays the events that lead up to the owner's current state. If the owner
        // is already resumed, the observer receives ON_CREATE and ON_RESUME right away, so
        // resendOtp runs and the receiver is registered.
        lifecycleOwner.lifecycle.addObserver(observer)

        // Disposal runs when lifecycleOwner changes or the screen leaves composition; it removes
        // the observer so no further events reach it.
        LifecycleObserverDisposable(
            lifecycleOwner = lifecycleOwner,
            observer = observer
        )
    }

    // Init SMS Retriever
    LaunchedEffect(key1 = Unit) {
        // Runs once each time the screen enters composition. The Resend link restarts the
        // listening later, since one consent request covers only one message.
        startSmsRetriever(context)
    }

    // Note: We handle error cases in LaunchedEffect
    // if any error occurs, UiState will have error not null

    LaunchedEffect(verifyResult) {
        // clear the OTP input
        otpValue = ""

        // A NetWorkError gets a fixed message. Other errors are mapped by AuthErrorMessages, and
        // if the mapping returns null no toast appears. The error is cleared in both cases.
        if (verifyResult.error != null) {
            if (verifyResult.error is NetWorkError) {
                context.showMotionToast(
                    title = context.getString(R.string.lbl_error),
                    message = context.getString(R.string.amex_issue_hyperpay),
                    isSuccess = false
                )
            } else {
                context.apply {
                    AuthErrorMessages.toErrorMessage(this, verifyResult.error)?.let {
                        showMotionToast(
                            title = getString(R.string.lbl_error),
                            message = it,
                            isSuccess = false
                        )
                    }
                }
            }
            viewModel.clearErrors()
        }

        // On success a toast is shown and resendOtp runs. clearData is called whether or not the
        // result succeeded.
        verifyResult.data?.let {
            if (it.isSuccess) {
                context.showMotionToast(
                    message = context.getString(R.string.msg_resend_done),
                    isSuccess = true
                )
                viewModel.resendOtp()
            }
            viewModel.clearData()
        }
    }

    // A successful result opens the confirmation sheet. Errors are reported the same way as for
    // verifyResult above.
    LaunchedEffect(resendResult) {
        if (resendResult.error != null) {
            if (resendResult.error is NetWorkError) {
                context.showMotionToast(
                    title = context.getString(R.string.lbl_error),
                    message = context.getString(R.string.amex_issue_hyperpay),
                    isSuccess = false
                )
            } else {
                context.apply {
                    AuthErrorMessages.toErrorMessage(this, resendResult.error)?.let {
                        showMotionToast(
                            title = getString(R.string.lbl_error),
                            message = it,
                            isSuccess = false
                        )
                    }
                }
            }
            viewModel.clearErrors()
        }

        resendResult.data?.let {
            if (it.isSuccess) {
                // show() is a suspending animation. Launching it in the screen's scope keeps it
                // running even if this effect restarts because resendResult changes again.
                coroutinesHandler.launch { sheetState.show() }
            }
            viewModel.clearData()
        }
    }

    // Tapping any empty part of the screen runs clearFocus. Because indication is null, the tap
    // shows no ripple.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .focusRequester(focusRequester)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                clearFocus(keyboardController, focusRequester, focusManager)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BaseTopAppBar(
            navigator = navigator,
            title = stringResource(R.string.lbl_qitaf)
        )

        // This is the only weighted child, so it takes all the height the top bar leaves free.
        // That pushes the Confirm button to the bottom of the outer Column.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(start = 20.dp, end = 20.dp)
                    .weight(3f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(10.dp))
            // One Text holds two spans: the title, a line break, and then the smaller grey
            // subtitle.
            Text(
                buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = primaryTextColor,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontFamily,
                        )
                    ) {
                        append(stringResource(R.string.lbl_otp) + "\n")
                    }
                    withStyle(
                        SpanStyle(
                            color = TextSecondaryColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontFamily,
                        )
                    ) {
                        append(stringResource(R.string.msg_otp_sent))
                    }
                },
            )

            Spacer(Modifier.height(10.dp))

            // The callback's second argument is ignored, so the field's text is the only state
            // kept.
            OtpTextField(
                modifier = Modifier
                    .fillMaxWidth(),
                otpText = otpValue,
                otpCount = 4,
                onOtpTextChange = { value, _ -> otpValue = value },
            )

            // Countdown timer
            Spacer(Modifier.height(7.dp))
            // Example: 125 seconds gives 2 minutes and 5 seconds, so the line ends in "02:05"; 58
            // gives "00:58". A "0" is always placed before the minutes, and one more is added
            // before seconds below 10.
            run {
                val minutesRemaining = secondsRemaining / 60
                val secondsInMinutes = secondsRemaining - (minutesRemaining * 60)

                Text(
                    buildString {
                        clear()
                        append(stringResource(R.string.lbl_time_left) + " ")
                        if (secondsInMinutes >= 10) {
                            append("0${minutesRemaining}:${secondsInMinutes}")
                        } else {
                            append("0${minutesRemaining}:0${secondsInMinutes}")
                        }
                    },
                    color = TextDarkColor,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontFamily,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Start,
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth()
                )
            }

            Spacer(Modifier.height(10.dp))


            Row(
                modifier =
                    Modifier
                        .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The link is drawn in the active colours only when the countdown has reached 0;
                // before that both texts use the secondary colour.
                Text(
                    stringResource(R.string.msg_resend_otp),
                    color = if (secondsRemaining == 0) TextDarkColor else TextSecondaryColor,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontFamily,
                    fontSize = 13.sp,
                )

                Spacer(Modifier.width(3.dp))

                Text(
                    stringResource(R.string.lbl_resend),
                    color = if (secondsRemaining == 0) primaryColor else TextSecondaryColor,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontFamily,
                    fontSize = 13.sp,
                    modifier =
                        Modifier
                            .clickable {
                                // Taps do nothing while the timer runs. Listening restarts before
                                // a new code is requested so the next SMS can be caught, and the
                                // two view-model calls run in that order inside the launched
                                // coroutine.
                                if (secondsRemaining == 0) {
                                    startSmsRetriever(context)
                                    coroutinesHandler.launch {
                                        viewModel.sendQitafOtp()
                                        viewModel.resendOtp()
                                    }
                                }
                            },
                )
            }

            Spacer(Modifier.height(10.dp))

            // Amount Field
            Text(
                text = stringResource(R.string.lbl_enter_amount),
                color = primaryTextColor,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily,
                fontSize = 15.sp
            )

            Spacer(Modifier.height(7.dp))

            // The range error appears only when isAmountValid() returns true and isAmountInRange
            // rejects the parsed value. Text that does not parse counts as 0.0, and when
            // isAmountValid() is false no error is shown.
            val amountTextFieldError =
                if (viewModel.isAmountValid()) {
                    val amount = viewModel.amount.value.toDoubleOrNull() ?: 0.0
                    if (!viewModel.isAmountInRange(amount)) {
                        stringResource(R.string.error_invalid_recharge_amount)
                    } else null
                } else null

            // Editing is allowed only while the countdown runs. The same condition turns the
            // background to disabledFieldColor at 0.
            CustomTextField(
                text = viewModel.amount.value,
                placeholder = "0.0",
                error = amountTextFieldError,
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 5.dp),
                focusRequester = focusRequester,
                singleLine = true,
                enabled = secondsRemaining != 0,
                trailingText = currency,
                onValueChange = { text ->
                    if (text.isEmpty() || text.matches(Regex("^\\d*\\.?\\d*$"))) {
                        // The check admits digits with at most one dot, so "12.5", ".5" and "12."
                        // pass. Input such as "1.2.3" or "12a" is dropped, and the field keeps its
                        // previous value.
                        viewModel.updateAmount(text.convertArabicDigits())
                    }
                },
                onDone = {
                    clearFocus(keyboardController, focusRequester, focusManager)
                },
                backgroundColor = if (secondsRemaining == 0) disabledFieldColor else Color.White,
            )

        }

        //Confirm button
        PrimaryButton(
            title = stringResource(R.string.confirm),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 20.dp),
            enabled = otpValue.length == 4 && viewModel.isAmountValid()
                    && secondsRemaining != 0,
            onClick = {
                viewModel.sendQitafRedeemPoints(otp = otpValue, amount = viewModel.amount.value)
            }
        )

    }

    // Loading Indicator
    if (verifyResult.isLoading || resendResult.isLoading) {
        // Drawn after the Column, so the overlay covers it while either request is loading.
        FullScreenLoading()
    }

    // Order Accepted Sheet
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = {
            OrderAcceptedBottomSheet(sheetState.isVisible, stringResource(R.string.msg_wallet_recharge_done, viewModel.amount.value)) { confirmed ->
                if (confirmed) {
                    // hide() is launched and not awaited, so navigation starts while the sheet is
                    // still closing. onlyIfResumed = false lets navigation go ahead even if this
                    // entry is not resumed.
                    coroutinesHandler.launch { sheetState.hide() }
                    navigator.navigate(SideMenuScreenDestination, onlyIfResumed = false)
                }
            }
        },
        sheetShape = RoundedCornerShape(
            topStart = 20.dp,
            topEnd = 20.dp
        ),
        sheetBackgroundColor = Color.White,
    ) { }
}

/**
 * Called from the first LaunchedEffect and from the Resend link; each call starts one new consent
 * request.
 */
fun startSmsRetriever(activity: Activity) {
    // Passing a null sender number lets a message from any sender trigger the consent prompt.
    SmsRetriever.getClient(activity).also {
        // Asks the user for consent to read the next matching SMS; the result arrives as a
        // broadcast with action SmsRetriever#SMS_RETRIEVED_ACTION.
        it.startSmsUserConsent(null)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.d("OtpScreen", "initAutoFill: listening...")
                } else {
                    // A failed start is only logged and not retried; no SMS autofill will happen
                    // until Resend calls this again.
                    Log.d("OtpScreen", "initAutoFill: failed.")
                }
            }
    }
}
