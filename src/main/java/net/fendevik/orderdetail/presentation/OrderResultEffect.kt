/*
 * Reacts to a payment outcome held in a shared UI state. A result with data either opens a payment
 * web view for its redirect URL or sets the payment flag, submits the order, navigates on and
 * hides the bottom sheet. An error becomes a toast, or a flag pair stored in a caller-supplied
 * mutable state for Samsung Pay activation or update. The data and error checks run one after the
 * other, so a state holding both runs both, and each ends by resetting the payment view model's
 * pay state.
 */
package net.fendevik.orderdetail.presentation

import android.content.Context
import android.widget.Toast
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.core.HomeActivity
import net.fendevik.core.payment.domain.model.PaymentResult
import net.fendevik.core.payment.presentation.PaymentViewModel
import net.fendevik.core.paymentSdk.domain.model.SamsungPayFailure
import net.fendevik.core.shareddomain.exceptions.SamsungPayError2
import net.fendevik.core.shareddomain.exceptions.Unauthorized
import net.fendevik.core.shareddomain.model.UiState
import net.fendevik.core.validation.auth.AuthErrorMessages
import net.fendevik.destinations.PaymentWebViewScreenDestination
import net.fendevik.orderdetail.domain.model.OrderInfo

internal class OrderResultEffect(
    private val paymentResultState: State<UiState<PaymentResult>>,
    private val viewModel: OrderDetailsViewModel,
    private val navigator: DestinationsNavigator,
    private val context: Context,
    private val orderInfo: OrderInfo,
    private val paymentViewModel: PaymentViewModel,
    private val paymentFlagState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val activity: HomeActivity,
    private val pairState: MutableState<Pair<Boolean, String>?>,
    private val pairValueState: MutableState<Pair<Boolean, String>?>
) : (suspend CoroutineScope.() -> Unit) {

    override suspend fun invoke(effectScope: CoroutineScope) {
        // Open the payment web view when a redirect is required, otherwise submit the order
        paymentResultState.value.data?.let { paymentResult ->
            when {
                // Any non-empty redirect URL takes precedence over submitting, and an empty string
                // falls through to the else branch.
                paymentResult.redirectUrl.isNotEmpty() -> {
                    viewModel.onRedirectRequested()
                    val title = context.getString(R.string.checkout_payment)
                        navigator.navigate(
                            PaymentWebViewScreenDestination.buildRoute(
                                title,
                                url = paymentResult.redirectUrl
                            )
                        )
                }

                else -> {
                    // The flag is set before the view model hears of the submission, so it already
                    // reads true while the follow-up steps run.
                    paymentFlagState.value = true
                    viewModel.onOrderSubmitted()
                    viewModel.navigateAfterOrder(
                        orderId = orderInfo.orderId,
                        branchId = orderInfo.branchId
                    ) {
                        // Hiding the sheet suspends, so it runs in a new coroutine on the scope
                        // passed to the constructor, not on the effect scope.
                        scope.launch {
                            sheetState.hide()
                        }
                    }
                }
            }
            // Reached in both the redirect and the submit case, but only when the state holds
            // data.
            paymentViewModel.resetPayState()
        }

        paymentResultState.value.error?.let { error ->
            when (error) {
                is Unauthorized -> {
                    val message = context.getString(R.string.failed_check_logout)
                    // Unauthorized errors always show the same failure text as an error-style
                    // motion toast from the activity.
                    activity.showMotionToast(
                        message = message,
                        isSuccess = false
                    )
                }
                is SamsungPayError2 -> {
                    val checkResult = error.checkResult
                    if (checkResult is SamsungPayFailure.ActivationRequired) {
                        // Stores true paired with the activation value. Update failures use
                        // pairValueState below in the same way, so each case has its own state.
                        pairState.value = true to checkResult.activate
                    } else if (checkResult is SamsungPayFailure.UpdateRequired) {
                        pairValueState.value = true to checkResult.update
                    } else if (checkResult is SamsungPayFailure.ReasonFailure) {
                        // An empty reason falls back to the generic not-supported resource text,
                        // while any other reason is shown exactly as given.
                        val message = if (checkResult.reason.isEmpty()) {
                            context.resources.getString(R.string.samsung_pay_is_not_supported_v2)
                        } else checkResult.reason
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    } else if (checkResult == null) {
                        // A null check result gets the same fallback text, while a check result of
                        // a type not listed here matches no branch and shows nothing.
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.samsung_pay_is_not_supported_v2),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                else -> {
                    // Other errors are mapped to a message using the activity. When the mapping
                    // gives null, no toast appears, but the pay state is still reset below.
                    val message = AuthErrorMessages.toErrorMessage(activity, error)
                    if (message != null) {
                        activity.showMotionToast(
                            title = context.resources.getString(R.string.error),
                            message = message,
                            isSuccess = false
                        )
                    }
                }
            }
            // Runs after every error branch, including those that showed nothing.
            paymentViewModel.resetPayState()
        }
    }
}
