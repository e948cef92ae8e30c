/*
 * Renders the full-width pay button of the add-credit screen as the content of an
 * animated-visibility block, and starts a payment when it is tapped. Both the enabled state and
 * the tap action branch on the unified-payment feature flag. With the flag on, a tap either
 * requests a loyalty OTP or calls the payment view model's generic pay. With the flag off, the
 * selected saved card's brand chooses between a Qitaf OTP, a Fort SDK payment and a direct wallet
 * recharge. The shared processing state is set to true before any branch runs, and is set back to
 * false only where no request can be started.
 */
package net.fendevik.wallet.addcredit.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lannotix.fortpaymentsdk.FortSdk
import java.util.Objects
import fendevik.walletrecharge.presentation.WalletRechargeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.StringResourceIds
import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel
import net.fendevik.core.HomeActivity
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.payment.domain.model.SelectedPaymentMethod
import net.fendevik.core.payment.presentation.PaymentViewModel
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.wallet.loyalitypoints.presentation.LoyalityPointsViewModel

/**
 * Implementing the composable function type lets an instance be passed straight in as content, and
 * Compose then calls invoke.
 */
class PayButtonContent(
    private val paymentModel:PaymentViewModel,
    private val loyalityModel: LoyalityPointsViewModel,
    private val addCreditModel: AddCreditViewModel,
    private val walletModel:WalletRechargeViewModel,
    private val selectedPayment: State<SelectedPaymentMethod?>,
    private val cardsModel:   PaymentCardsViewModel,
    private val keyboardController: SoftwareKeyboardController,
    private val focusManager: FocusManager,
    private val activity:   HomeActivity,
    private val scope: CoroutineScope,
    private val requester: FocusRequester,
    private val processing: MutableState<Boolean>,
    private val selectedCountry: MutableState<Country>
) : @Composable AnimatedVisibilityScope.() -> Unit {
    /**
     * The animated-visibility scope is not used; invoke only emits the button.
     */
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) = PayButton()

    @Composable
    private fun PayButton() {
        val modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp)
        val text = stringResource(id = StringResourceIds.payButtonLabel)
        // With the unified flag on, the button is enabled in two cases: a loyalty method is
        // selected and a phone number is entered, or the amount is valid in both view models and a
        // payment method is chosen.
        val enabled = if (FeatureFlags.isUnifiedPaymentEnabled()) {
            (paymentModel.isQitafOrMokfaaSelected()&&
                    loyalityModel.phoneInput.value.isNotEmpty())
                    || (addCreditModel.isAmountValid()&&walletModel.isAmountValid(amount = addCreditModel.amount.value.toDouble())
                    &&selectedPayment.value!=null)
        } else {
            // A ready card enables the button whatever the amount is; otherwise cards must not be
            // loading and the amount must pass both validity checks.
            cardsModel.isReady() || (
                    !cardsModel.isLoading() && addCreditModel.isAmountValid()&&walletModel.isAmountValid(amount = addCreditModel.amount.value.toDouble()))
        }

        // The click lambda is kept across recompositions while the listed keys stay equal, so
        // PrimaryButton gets the same onClick instance.
        val clickAction = remember(keyboardController,focusManager, paymentModel, selectedPayment, loyalityModel, addCreditModel, cardsModel, activity, scope, walletModel) {
            {onPayClick(keyboardController,requester, focusManager,paymentModel, selectedPayment,addCreditModel,cardsModel,activity,scope, processing, loyalityModel,selectedCountry,walletModel)}
        }

        PrimaryButton(
            text = text,
            modifier = modifier,
            enabled = enabled,
            onClick = clickAction
        )

    }

    private fun onPayClick(
        keyboardController: SoftwareKeyboardController?,
        requester: FocusRequester,
        focusManager: FocusManager,
        paymentModel:PaymentViewModel,
        selectedPayment:  State<SelectedPaymentMethod?>,
        addCreditModel: AddCreditViewModel,
        cardsModel:   PaymentCardsViewModel,
        activity:   HomeActivity,
        scope: CoroutineScope,
        processing: MutableState<Boolean>,
        loyalityModel: LoyalityPointsViewModel,
        selectedCountry: MutableState<Country>,
        walletModel:WalletRechargeViewModel,
    ) {
        // Focus is cleared through the keyboard controller, requester and focus manager before any
        // payment branch runs.
        clearFocus(keyboardController,requester,focusManager)
        if (FeatureFlags.isUnifiedPaymentEnabled()) {
            // Processing is marked before the branch so the screen shows progress while the OTP
            // request or payment is underway.
            setProcessing(processing, true)
            if (paymentModel.isQitafOrMokfaaSelected()) {
                // With no selected method, no OTP is sent and processing stays true.
                selectedPayment.value?.let { method ->
                    loyalityModel.sendLoyalityOtp(
                        phoneCode = selectedCountry.value.dialCode,
                        loyalityProgramCode = method.loyalityType
                    )
                }
            } else {
                // Wallet top-ups are paid under the WALLET division, using the user id as the item
                // id and the entered amount as the price.
                paymentModel.pay(
                    category = Division.WALLET,
                    itemId = addCreditModel.userId,
                    price = addCreditModel.amount.value.toDouble(),
                )
            }
        } else {
            setProcessing(processing, true)
            // A null brand name means no saved card is selected, or the selected card has no
            // brand.
            val brandName = cardsModel.selectedCard.value?.brandName
            // Qitaf cards get an OTP instead of a charge. With the Qitaf flag off, processing is
            // cleared again.
            if (brandName == "QITAF") {
                if (FeatureFlags.isQitafEnabled()) {
                    selectedPayment.value?.let { method ->
                        loyalityModel.sendLoyalityOtp(
                            phoneCode = selectedCountry.value.dialCode,
                            loyalityProgramCode = method.loyalityType
                        )
                    }
                } else {
                    setProcessing(processing, false)
                }
            } else if (brandName == null)
                // No saved card selected: get an SDK token first, then start the Fort payment
                FortSdk.getDeviceId(Objects.requireNonNull(activity)).apply {
                    // The device id from FortSdk is passed as the receiver, and the callback
                    // receives the SDK token that starts the Fort payment.
                    addCreditModel.fetchMadaSdkToken(this) { sdkToken ->
                        val selectedCardValue = cardsModel.firstCard.value?.tokenName
                        // If the first card has no token name, processing is cleared because no
                        // payment is started.
                        selectedCardValue?.let {
                            activity.startFortPayment(
                                viewModel = addCreditModel,
                                sdkToken=sdkToken,
                                tokenName = selectedCardValue,
                                fortCallBackManager = activity.fortCallBackManager,
                                fortCallback = addCreditModel.createTxnCallback()
                            )
                        } ?: setProcessing(processing, false)
                    }

                }
            else
                scope.launch {
                    // The recharge runs in the held scope and only when the selected card has an
                    // id; without one, nothing is sent and processing stays true.
                    cardsModel.selectedCard.value?.id?.let {
                        walletModel.rechargeWallet(
                            baseUrl = addCreditModel.apiUrl,
                            path = addCreditModel.lannotixPath,
                            headers = addCreditModel.buildHeaders(),
                            body = addCreditModel.buildRechargeRequest(it, addCreditModel.amount.value.toDouble())
                        )
                    }
                }
        }
    }
}
