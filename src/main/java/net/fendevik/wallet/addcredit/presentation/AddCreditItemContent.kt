/*
 * Builds the body of the add-credit form inside a lazy list item, and switches between two layouts
 * on topUpVisibleState. When that flag is false, it shows an amount field and a payment-method row
 * that opens the payment bottom sheet. When it is true, it lists the loyalty payment methods and
 * asks for a phone number through a country-code picker and a text field. Typed values are written
 * into addCreditViewModel.amount and loyaltyPointsViewModel.phoneInput. Validity and enabled state
 * are read back from addCreditViewModel, walletRechargeViewModel, cardsViewModel and
 * paymentViewModel. The function keeps no state of its own, and sheets are opened by coroutines
 * launched in the caller's scope.
 */
package net.fendevik.wallet.addcredit.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsano.countrycodepicker.data.model.Country
import com.solsano.countrycodepicker.ui.components.CountryCodePicker
import fendevik.walletrecharge.presentation.WalletRechargeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.StringResourceIds
import net.fendevik.cart.payment.presentation.components.PaymentMethodsContainer
import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel
import net.fendevik.core.payment.domain.model.SelectedPaymentMethod
import net.fendevik.core.payment.presentation.PaymentViewModel
import net.fendevik.core.payment.presentation.components.PaymentCardsList
import net.fendevik.core.payment.presentation.components.PaymentMethodsContainerV2
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.extensions.arabicToLatinDigits
import net.fendevik.extensions.extractVersionPrefix
import net.fendevik.extensions.truncateDecimals
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.myaccount.presentation.components.CustomTextField
import net.fendevik.wallet.loyalitypoints.presentation.LoyalityPointsViewModel

/**
 * Every piece of state, controller and sheet comes from the caller, so the same view models and
 * sheet states are shared with the rest of the screen and are not created here.
 */
@Composable
internal fun LazyItemScope.AddCreditItemContent(
    cardsViewModel: PaymentCardsViewModel,
    paymentViewModel: PaymentViewModel,
    addCreditViewModel: AddCreditViewModel,
    walletRechargeViewModel: WalletRechargeViewModel,
    amountFocusRequester: FocusRequester,
    fieldLabel: String,
    amountRegex: Regex,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    selectedPaymentMethodState: State<SelectedPaymentMethod?>,
    scope: CoroutineScope,
    paymentSheetState: ModalBottomSheetState,
    topUpVisibleState: State<Boolean>,
    countrySheetState: ModalBottomSheetState,
    loyaltyPointsViewModel: LoyalityPointsViewModel,
    selectedCountryState: MutableState<Country>,
) {
    // False gives the amount-and-payment-method layout; true gives the loyalty-options-and-phone
    // layout, and no amount field is shown in that case.
    if (!topUpVisibleState.value) {
        Text(
            text = stringResource(StringResourceIds.amountLabel),
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    end = 20.dp
                ),
            color = ThemeColors.surfaceDark,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily,
        )
        // The 7dp gap under each label and the 10dp gap before the next label repeat the same
        // vertical rhythm in both branches.
        Spacer(modifier = Modifier.height(7.dp))

        // The amount stays blank while QITAF is the chosen payment
        val amountInput =
            if (cardsViewModel.getSelectedCardState().value?.brandName != "QITAF" && !paymentViewModel.isQitafOrMokfaaSelected()) addCreditViewModel.amount.value else ""
        val amountError =
            if (addCreditViewModel.isAmountValid && !walletRechargeViewModel.isAmountValid(
                    addCreditViewModel.amount.value.toDouble()
                )
            ) stringResource(StringResourceIds.invalidAmountMessage) else null
        // Horizontal padding matches the 20dp margins of the labels, so the field lines up under
        // its label.
        val amountPadding = PaddingValues(horizontal = 20.dp, vertical = 5.dp)
        // Because && binds tighter than ||, this reads as (a non-QITAF card is selected) or (a
        // payment method is selected and isQitafOrMokfaaSelected is false). Example: no card
        // selected, a method selected, isQitafOrMokfaaSelected false gives enabled; a QITAF card
        // with no method selected gives disabled.
        val amountEnabled =
            cardsViewModel.getSelectedCardState().value != null && cardsViewModel.getSelectedCardState().value?.brandName != "QITAF" || paymentViewModel.selectedPaymentMethodStateFlow.value != null && !paymentViewModel.isQitafOrMokfaaSelected()
        CustomTextField(
            text = amountInput,
            placeholder = "0.0",
            contentPadding = amountPadding,
            focusRequester = amountFocusRequester,
            isDecimal = true,
            error = amountError,
            enabled = amountEnabled,
            trailingText = fieldLabel,
            onValueChange = { input ->
                // Ignore input that doesn't match the amount pattern
                if (input.length == 0 || amountRegex.matches(input)) {
                    // Accepted input runs through extractVersionPrefix, then arabicToLatinDigits,
                    // then truncateDecimals(3), in that order, before it is stored. The field
                    // shows amountInput, which is derived from this value, so whatever the chain
                    // returns is what the user sees.
                    addCreditViewModel.amount.value =
                        input.extractVersionPrefix()
                            .arabicToLatinDigits()
                            .truncateDecimals(3)
                }
            },
            onDone = {
                clearFocus(keyboardController, amountFocusRequester, focusManager)
            },
            trailingIconTint = if (cardsViewModel.getSelectedCardState().value?.brandName != "QITAF" && !paymentViewModel.isQitafOrMokfaaSelected()) Color.White else ThemeColors.disabledFieldColor,
        )
        // Separates the amount field from the payment-method label below it.
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = stringResource(StringResourceIds.paymentMethodLabel),
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    end = 20.dp
                ),
            color = ThemeColors.surfaceDark,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily,
        )
        Spacer(modifier = Modifier.height(7.dp))
        // The flag picks the container: V2 is driven by selectedPaymentMethodState, and the legacy
        // one is driven by the card selected in cardsViewModel.
        if (FeatureFlags.isRemoteFeature14) {
            val mPaymentMethod = selectedPaymentMethodState.value

            PaymentMethodsContainerV2(
                modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                method = mPaymentMethod,
                onClick = {
                    scope.launch {
                        // show is a suspend function of ModalBottomSheetState, which is why it
                        // runs inside scope.launch and not directly in the click handler.
                        paymentSheetState.show()
                    }
                }
            )
        } else {
            // The QITAF option in this container depends on a separate remote flag from the one
            // that chose this branch.
            PaymentMethodsContainer(
                modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                card = cardsViewModel.getSelectedCardState().value,
                showIcon = true,
                isQitafEnabled = FeatureFlags.isRemoteFeature44,
                onClick = {
                    scope.launch {
                        // On this path focus and the keyboard are cleared before the sheet
                        // animates in; the V2 path opens the sheet without clearing focus.
                        clearFocus(keyboardController, amountFocusRequester, focusManager)
                        paymentSheetState.show()
                    }
                }
            )
        }
    } else {
        // Loyalty layout: the amount comes from elsewhere, and this branch collects the loyalty
        // method and the phone number it is tied to.
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = stringResource(StringResourceIds.paymentOptionsLabel),
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    end = 20.dp
                ),
            color = ThemeColors.surfaceDark,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily,
        )
        Spacer(modifier = Modifier.height(7.dp))
        Box(
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    end = 20.dp
                )
        ) {
            // Only the loyalty programs are listed. A null selected id leaves nothing highlighted. A
            // tap is passed to paymentViewModel, which owns the selection.
            PaymentCardsList(
                items = paymentViewModel.paymentMethodsStateFlow.value.paymentMethodsList.filter { paymentMethod ->
                    paymentMethod.isLoyality
                },
                selectedId = paymentViewModel.selectedDomainMethodFlow.value?.id,
                color = ThemeColors.red
            ) { selectedCard ->
                paymentViewModel.selectPaymentMethod(selectedCard)
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = stringResource(StringResourceIds.phoneNumberLabel),
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    end = 20.dp
                ),
            color = ThemeColors.surfaceDark,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily,
        )
        Spacer(modifier = Modifier.height(7.dp))
        // The picker and the phone field share one row, so the dial code sits directly to the left
        // of the number it prefixes.
        Row(
            modifier = Modifier.padding(horizontal = 20.dp)
        ) {
            // The picker reads the country from selectedCountryState; that same value supplies the
            // dial code to the phone check below.
            val countrySelected = selectedCountryState.value
            CountryCodePicker(
                countrySelected,
                countrySheetState,
                PaddingValues(top = 5.dp, end = 5.dp)
            )
            // The shown text is whatever formatPhoneInput last stored, so the field is controlled
            // by loyaltyPointsViewModel and not by the raw keystrokes.
            val phone = loyaltyPointsViewModel.phoneInput.value
            val phoneLabel = stringResource(StringResourceIds.phoneNumberHint)
            // The error appears whenever isPhoneValid returns false for the current dial code and
            // input. No blank check is done here, so whether an empty field shows an error depends
            // on isPhoneValid alone.
            val phoneError =
                if (!addCreditViewModel.isPhoneValid(
                        selectedCountryState.value.dialCode,
                        loyaltyPointsViewModel.phoneInput.value
                    )
                ) stringResource(StringResourceIds.invalidPhoneMessage) else null
            // Only vertical padding is set here, because the row already supplies the 20dp
            // horizontal margin.
            val phonePadding = PaddingValues(
                top = 5.dp,
                bottom = 5.dp
            )
            // Each keystroke goes unfiltered to formatPhoneInput. Unlike the amount field, there
            // is no regex gate here, so any cleanup happens inside the view model.
            CustomTextField(
                text = phone,
                placeholder = phoneLabel,
                isPhone = true,
                contentPadding = phonePadding,
                focusRequester = amountFocusRequester,
                error = phoneError,
                onValueChange = { input ->
                    loyaltyPointsViewModel.formatPhoneInput(input)
                },
                onDone = {
                    clearFocus(keyboardController, amountFocusRequester, focusManager)
                },
            )
        }
        // A smaller note in secondary colour sits under the row, still inside the loyalty branch,
        // so it is hidden whenever the amount layout is shown.
        Text(
            text = stringResource(StringResourceIds.phoneNumberNote),
            modifier = Modifier.padding(
                start = 20.dp,
                end = 20.dp
            ),
            color = ThemeColors.secondaryText,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily,
        )
    }
}
