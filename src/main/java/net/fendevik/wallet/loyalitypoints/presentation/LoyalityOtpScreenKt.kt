/*
 * Runs the one-time-code step of redeeming loyalty points: the user types the code and a points
 * amount, and Confirm sends both to the view model's redeem call. A code can also arrive through
 * the SMS User Consent API. initAutoFill starts listening, the broadcast receiver launches the
 * consent intent it is given, and the result launcher pulls the code out of the message and may
 * redeem at once. A lifecycle observer sets up the countdown and phone number on create, and
 * registers the receiver on resume and removes it on pause. Two effects turn send-code and redeem
 * states into toasts, and a successful redeem opens a bottom sheet that leads to the side menu.
 */
package net.fendevik.wallet.loyalitypoints.presentation

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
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
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.payment.domain.model.SelectedPaymentMethod
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.theme.ThemeColors.textColor as Black_1
import net.fendevik.core.theme.ThemeColors.disabledColor as Grey_5
import net.fendevik.core.theme.ThemeColors.borderSoft as Grey_7
import net.fendevik.core.theme.ThemeColors.slateGrey as Grey_9
import net.fendevik.core.theme.currentFontFamily as FendevikFontFamily
import net.fendevik.core.theme.ThemeColors.brandRed as RedPrimary
import net.fendevik.core.validation.auth.toErrorMessage
import net.fendevik.destinations.SideMenuScreenDestination
import net.fendevik.extensions.convertArabicDigits
import net.fendevik.extensions.navigateToRoute
import net.fendevik.myaccount.presentation.components.CustomTextField
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.orderdetail.presentation.components.PaymentStatusBottomSheet
import net.fendevik.wallet.otp.OtpTextField

@OptIn(
    ExperimentalMaterialApi::class,
    ExperimentalComposeUiApi::class
)
/**
 * phoneNumber is passed to updatePhoneNumber once on create. countryCode goes with every send-code
 * and redeem call. currency appears as the amount field's trailing text and in the success
 * message.
 */
@Composable
@Destination
fun LoyalityOtpScreen(
    navigator: DestinationsNavigator,
    currency: String?,
    selectedPaymentMethod: SelectedPaymentMethod?,
    phoneNumber: String,
    countryCode: String,
    viewModel: LoyalityPointsViewModel = hiltViewModel(),
) {

    val coroutineScope = rememberCoroutineScope()
    // The cast throws unless the host is a HomeActivity. That activity shows the toasts, holds the
    // receiver registration and backs the SMS consent client.
    val activity = LocalHomeActivity.current as HomeActivity

    val lifecycleOwner = LocalLifecycleOwner.current
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // Captured from the first composition, so a later change to selectedPaymentMethod is not
    // picked up here. A null method hides the code boxes and keeps Confirm disabled.
    val paymentMethod by remember {
        mutableStateOf(selectedPaymentMethod)
    }

    var otpValue by remember { mutableStateOf("") }

    // Until the view model's flow emits, 58 is shown and counts as a running timer. Because it is
    // not 0, the amount field and Confirm are not locked on the first frame.
    val timerValue by viewModel.countDownFlow.collectAsState(
        initial = 58
    )

    // Each new value of these view model states restarts the matching LaunchedEffect below.
    val sendOtpState by remember { viewModel.otpState }
    val redeemState by remember { viewModel.redeemState }

    // This becomes true only after a redeem succeeds. The sheet uses it to show its extra line and
    // as the gate for leaving the screen.
    var showAutoFillDialog by remember { mutableStateOf(false) }

    // Receives the outcome of the consent prompt launched by the receiver below. Only RESULT_OK
    // with data carries the SMS text.
    val smsLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            // The first standalone number of the method's digit count is kept, e.g. "Your code is
            // 4821." becomes "4821". A null message, or one without it, clears the field.
            val code = Regex("(?<!\\d)\\d{${paymentMethod?.numberOfDigits ?: 0}}(?!\\d)")
            otpValue = message?.let { code.find(it)?.value } ?: ""
            // Redeem is sent straight away with the current points input, once the checks that
            // gate Confirm pass.
            paymentMethod?.let { method ->
                if (otpValue.length == method.numberOfDigits && viewModel.hasInput() && timerValue != 0) {
                    viewModel.sendLoyalityRedeemPoints(
                        countryCode,
                        otpValue,
                        viewModel.phoneInput.value,
                        method.loyalityType
                    )
                }
            }
        } else {
            // Any other outcome, including the user declining the prompt, is only logged.
            Log.d("OtpScreen", "OtpScreen: Permission Denied")
        }
    }

    // A new receiver object is built on every recomposition. The lifecycle observer keeps the
    // instance from the composition that created it, so registration and unregistration act on the
    // same object.
    val smsVerificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
                val extras: Bundle? = intent.extras
                // Only the SUCCESS status carries a consent intent to show.
                val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
                when (status.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        val consentIntent =
                            extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)

                        if (consentIntent != null) {
                            try {
                                // Launching the consent intent shows the system prompt, and its
                                // answer comes back to smsLauncher.
                                smsLauncher.launch(consentIntent)
                            } catch (e: Exception) {
                                Log.e("OtpScreen", "onReceive: ", e)
                            }
                        }
                    }

                    // A timeout ends this listening round and is only logged. The Resend link
                    // calls initAutoFill again to start a new round.
                    CommonStatusCodes.TIMEOUT -> {
                        Log.e("OtpScreen", "onReceive: Timeout")
                    }

                    else -> {
                        Log.e("OtpScreen", "onReceive: else: statusCode = ${status.statusCode}")
                    }
                }
            }
        }
    }

    // Keyed on the lifecycle owner, so the observer is replaced only when that owner changes.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) {
                // An observer added to a lifecycle that is already past create is replayed the
                // events up to the current state. So this branch still runs when the screen enters
                // a created activity. Without a payment method the countdown is seeded with 1.
                viewModel.setCountDownSeconds(paymentMethod?.timerLimit ?: 1)
                viewModel.resendOtp()
                viewModel.updatePhoneNumber(phoneNumber)
            }
            // Registering on resume and unregistering on pause keeps the receiver active only
            // while the screen is in front. unregisterReceiver throws for a receiver that is not
            // registered, so the two calls must stay paired.
            if (event == Lifecycle.Event.ON_RESUME) {
                // Only Play services may deliver the consent broadcast
                ContextCompat.registerReceiver(
                    activity,
                    smsVerificationReceiver,
                    IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                    SmsRetriever.SEND_PERMISSION,
                    null,
                    ContextCompat.RECEIVER_EXPORTED
                )
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                activity.unregisterReceiver(smsVerificationReceiver)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer here stops it from reacting to the activity's lifecycle once the
        // screen leaves composition.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Starts consent listening once, on first composition; the Resend link starts it again later.
    LaunchedEffect(Unit) {
        initAutoFill(activity)
    }

    // Runs for each new send-code state and first empties the code field, so a resend or a failure
    // never leaves an old code in the boxes.
    LaunchedEffect(sendOtpState) {
        otpValue = ""
        // A network error gets a fixed message. Any other error shows only if toErrorMessage maps
        // it to text. clearErrors runs in both cases.
        sendOtpState.error?.let { error ->
            if (error is ApiError.NetWorkError) {
                activity.showMotionToast(
                    activity.getString(R.string.error),
                    activity.getString(R.string.network_error),
                    false
                )
            } else {
                toErrorMessage(activity, sendOtpState.error)?.let { message ->
                    activity.showMotionToast(
                        activity.getString(R.string.error),
                        message,
                        false
                    )
                }
            }
            viewModel.clearErrors()
        }
        // A successful send shows a toast and calls resendOtp. Any response, successful or not, is
        // then cleared through clearLoyalityResponses.
        sendOtpState.loyalityResponseState?.let { response ->
            if (response.isSuccessful) {
                activity.showMotionToast(
                    message = activity.getString(R.string.otp_sent_successfully),
                    isSuccess = true
                )
                viewModel.resendOtp()
            }
            viewModel.clearLoyalityResponses()
        }
    }

    // Handles redeem results the same way as the send-code effect, except that the code field is
    // left as it is.
    LaunchedEffect(redeemState) {
        redeemState.error?.let { error ->
            if (error is ApiError.NetWorkError) {
                activity.showMotionToast(
                    activity.getString(R.string.error),
                    activity.getString(R.string.network_error),
                    false
                )
            } else {
                toErrorMessage(activity, redeemState.error)?.let { message ->
                    activity.showMotionToast(
                        activity.getString(R.string.error),
                        message,
                        false
                    )
                }
            }
            viewModel.clearErrors()
        }
        redeemState.loyalityResponseState?.let { response ->
            if (response.isSuccessful) {
                // show suspends while the sheet opens, so the flag is set only after the sheet is
                // up.
                coroutineScope.launch {
                    bottomSheetState.show()
                    showAutoFillDialog = true
                }
            }
            viewModel.clearLoyalityResponses()
        }
    }

    // A tap on any blank part of the screen passes the keyboard controller, requester and focus
    // manager to clearFocus. indication = null removes the ripple.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .focusRequester(focusRequester)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                clearFocus(keyboardController, focusRequester, focusManager)
            }
    ) {
        // A Qitaf method gets its own title. Any other method, or a null one, uses the general
        // loyalty title.
        val toolbarTitle = if (paymentMethod?.isQitaf == true) {
            stringResource(id = R.string.qitaf_points)
        } else {
            stringResource(id = R.string.loyalty_points)
        }
        BaseTopAppBar(
            navigator = navigator,
            title = toolbarTitle
        )

        // This is the only weighted child of the outer column, so it takes the height left after
        // the app bar and the Confirm button.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 20.dp, end = 20.dp)
                .weight(3f)
        ) {
            Spacer(modifier = Modifier.height(10.dp))

            // A single Text holds both lines: the heading, then a newline, then the smaller grey
            // hint.
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = Black_1,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FendevikFontFamily
                        )
                    ) {
                        append(stringResource(id = R.string.enter_verification_code) + "\n")
                    }
                    withStyle(
                        SpanStyle(
                            color = Grey_5,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FendevikFontFamily
                        )
                    ) {
                        append(stringResource(id = R.string.verification_code_sent_message))
                    }
                }
            )

            Spacer(modifier = Modifier.height(10.dp))

            // The code boxes appear only when there is a payment method, and its numberOfDigits
            // sets how many boxes there are.
            paymentMethod?.let { method ->
                OtpTextField(
                    modifier = Modifier.fillMaxWidth(),
                    otpText = otpValue,
                    otpCount = method.numberOfDigits,
                    onOtpTextChange = { value, _ ->
                        otpValue = value
                    }
                )
            }

            Spacer(modifier = Modifier.height(7.dp))

            val timerBuilder = StringBuilder()
            // For example, 125 gives minutes 2 and seconds 5, shown as 02:05. 40 gives 0 and 40,
            // shown as 00:40.
            val minutes = timerValue / 60
            val seconds = timerValue - minutes * 60
            timerBuilder.clear()
            val timerText = timerBuilder
                .append(stringResource(id = R.string.resend_code_in) + " ")
                .append(if (seconds >= 10) "0$minutes:$seconds" else "0$minutes:0$seconds")
                .toString()

            Text(
                text = timerText,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                color = Grey_9,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FendevikFontFamily,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(10.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both the hint and the link switch to their active colours only when the timer
                // reaches 0.
                Text(
                    text = stringResource(id = R.string.did_not_receive_code),
                    color = if (timerValue == 0) Grey_9 else Grey_5,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FendevikFontFamily
                )

                Spacer(modifier = Modifier.width(3.dp))

                Text(
                    text = stringResource(id = R.string.resend),
                    modifier = Modifier.clickable {
                        // Resend does anything only after the countdown ends. It restarts consent
                        // listening, then asks for a new code for the method's loyalty type and
                        // calls resendOtp.
                        if (timerValue == 0) {
                            initAutoFill(activity)
                            coroutineScope.launch {
                                paymentMethod?.let {
                                    viewModel.sendLoyalityOtp(countryCode, it.loyalityType)
                                }
                                viewModel.resendOtp()
                            }
                        }
                    },
                    color = if (timerValue == 0) RedPrimary else Grey_5,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FendevikFontFamily
                )
            }

            Spacer(modifier = Modifier.height(10.dp))

            Text(
                text = stringResource(id = R.string.points_to_redeem),
                color = Black_1,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FendevikFontFamily
            )

            Spacer(modifier = Modifier.height(7.dp))

            // The amount field reads and writes viewModel.phoneInput. The same value is sent as
            // the points to redeem and shown in the success text.
            val inputValue = viewModel.phoneInput.value
            // With no input, no error is shown. Text that does not parse, such as ".", is checked
            // as 0.0. Any amount that isAmountValid rejects shows the insufficient-points error.
            val inputError = if (viewModel.hasInput()) {
                val amount = viewModel.phoneInput.value.toDoubleOrNull()
                if (!viewModel.isAmountValid(amount ?: 0.0)) {
                    stringResource(id = R.string.insufficient_points)
                } else {
                    null
                }
            } else {
                null
            }

            CustomTextField(
                placeholder = "0.0",
                text = inputValue,
                error = inputError,
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 5.dp),
                focusRequester = focusRequester,
                isDecimal = true,
                enabled = timerValue != 0,
                trailingText = currency,
                onValueChange = {
                    if (it.isEmpty() || Regex("^\\d*\\.?\\d*$").matches(it)) {
                        // An edit is accepted only if it is digits with at most one dot. "12.5" is
                        // kept, while "1.2.3" is dropped and the field keeps its old value.
                        // Accepted text goes through convertArabicDigits before formatPhoneInput
                        // receives it.
                        viewModel.formatPhoneInput(it.convertArabicDigits())
                    }
                },
                onDone = {
                    clearFocus(keyboardController, focusRequester, focusManager)
                },
                backgroundColor = if (timerValue == 0) Grey_7 else Color.Transparent
            )
        }

        // With a null payment method the length is compared with null and the check fails, so
        // Confirm stays disabled. The same three checks gate the automatic redeem in smsLauncher.
        PrimaryButton(
            title = stringResource(id = R.string.confirm),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 20.dp),
            enabled = otpValue.length == paymentMethod?.numberOfDigits && viewModel.hasInput() && timerValue != 0,
            onClick = {
                paymentMethod?.let {
                    viewModel.sendLoyalityRedeemPoints(
                        countryCode,
                        otpValue,
                        viewModel.phoneInput.value,
                        it.loyalityType
                    )
                }
            }
        )
    }

    // Drawn after the column, so the loading overlay covers it while either request is running.
    if (sendOtpState.isLoading || redeemState.isLoading) {
        FullScreenLoading()
    }

    // Placed last with empty content, so only the sheet itself is drawn over the screen when
    // shown.
    ModalBottomSheetLayout(
        sheetContent = {
            PaymentStatusBottomSheet(
                isPaymentSuccessful = true,
                isOpenLineVisible = showAutoFillDialog,
                isFinished = { visible ->
                    if (visible && showAutoFillDialog) {
                        // isFinished reports whether the sheet is visible. Only after a successful
                        // redeem has set the flag does this hide the sheet and call
                        // navigateToRoute for the side menu with false.
                        coroutineScope.launch {
                            bottomSheetState.hide()
                        }
                        navigator.navigateToRoute(SideMenuScreenDestination, false)
                    }
                },
                successString = stringResource(
                    id = R.string.points_redeemed_successfully,
                    "${viewModel.phoneInput.value} ${currency ?: ""}"
                )
            )
        },
        sheetState = bottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.Transparent,
        content = {}
    )
}

/**
 * Starts an SMS User Consent request with no sender filter, so a message from any number can
 * trigger the broadcast handled by the screen's receiver. Whether starting it succeeded is only
 * logged, and nothing is retried here.
 */
fun initAutoFill(activity: Activity) {
    SmsRetriever.getClient(activity).startSmsUserConsent(
        /* senderPhoneNumber = */ null
    ).addOnCompleteListener { task ->
        if (task.isSuccessful) {
            Log.d("OtpScreen", "initAutoFill: listening...")
        } else {
            Log.d("OtpScreen", "initAutoFill: failed.")
        }
    }
}
