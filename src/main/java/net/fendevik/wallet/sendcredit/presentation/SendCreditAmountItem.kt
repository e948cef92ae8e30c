/*
 * Draws the amount section of the send-credit form inside a lazy list: a label, then a decimal
 * text field bound to the view model's amountState. Each edit is filtered by a regex and passed
 * through three text transforms before it is stored. The keyboard's done action hands off to
 * clearFocus.
 */
package net.fendevik.wallet.sendcredit.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.core.theme.ThemeColors
import net.fendevik.extensions.arabicToLatinDigits
import net.fendevik.extensions.extractVersionPrefix
import net.fendevik.extensions.truncateDecimals
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.myaccount.presentation.components.CustomTextField

/**
 * Holds what the amount row needs so the composable can run inside a lazy list. Balance goes to
 * hasEnoughAmount on each recomposition, and placeholder is shown as the field's trailing text,
 * while the hint is the literal "0.0".
 */
internal class SendCreditAmountItem(
    private val model: SendCreditViewModel,
    private val balance: String,
    private val requester: FocusRequester,
    private val placeholder: String,
    private val regex: Regex,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager
) {
    /**
     * Because this is an extension on LazyItemScope, it can only be called inside a lazy list item
     * block with an instance of this class in scope.
     */
    @Composable
    fun LazyItemScope.drawAmountItem() {
        Spacer(modifier = Modifier.size(10.dp))
        Text(
            text = stringResource(StringResourceIds.amount_label),
            modifier = Modifier.padding(horizontal = 20.dp),
            color = ThemeColors.surfaceDark,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = getCurrentFontFamily()
        )
        Spacer(modifier = Modifier.size(7.dp))
        // The field shows model.amountState directly, so a keystroke appears only after
        // filterAmountInput writes it back.
        CustomTextField(
            placeholder = "0.0",
            text = model.amountState.value,
            error = if (
                !model.isValidAmount() ||
                !model.hasEnoughAmount(balance)
            ) {
                null
            } else {
                stringResource(id = StringResourceIds.amount_exceeds_balance_error)
            },
            contentPadding = PaddingValues(
                horizontal = 20.dp,
                vertical = 5.dp,
            ),
            onValueChange = { input ->
                filterAmountInput(regex, model, input)
            },
            trailingText = placeholder,
            onDone = {
                clearFieldAndFocus(keyboardController, requester, focusManager)
            },
            focusRequester = requester,
            isDecimal = true,
        )
    }

    // Only empty input or input matching [regex] updates the amount.
    private fun filterAmountInput(regex: Regex, model: SendCreditViewModel, it: String) {
        // Kotlin's Regex.matches needs the whole text to match, so a partial match is rejected. A
        // rejected edit leaves amountState unchanged, so the field keeps its previous text.
        if (
            it.isEmpty() ||
            regex.matches(it)
        ) {
            // Accepted text goes through extractVersionPrefix, then arabicToLatinDigits, then
            // truncateDecimals(3), and only the result of all three is stored.
            model.amountState.value = it.extractVersionPrefix().arabicToLatinDigits().truncateDecimals(3)
        }
    }

    /**
     * The nullable keyboard controller is passed on unchanged together with the requester and
     * focus manager.
     */
    private fun clearFieldAndFocus(keyboardController: SoftwareKeyboardController?, requester: FocusRequester, focusManager: FocusManager) {
        clearFocus(keyboardController, requester, focusManager)
    }
}
