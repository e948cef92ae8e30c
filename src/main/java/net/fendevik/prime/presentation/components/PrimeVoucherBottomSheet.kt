/*
 * Renders a voucher-redeem sheet: a centred title, a divider, a code field, an optional message
 * and a redeem button, all lifted above the on-screen keyboard by bottom padding taken from the
 * IME inset. The composable holds no text state of its own; the caller supplies voucherCode,
 * message and isValid and receives edits and redeem taps through the two callbacks. Both taps
 * first pass the keyboard controller, the shared FocusRequester and the focus manager to
 * clearFocus, and the redeem tap invokes onRedeemClick only after that call returns.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.ThemeSizes
import net.fendevik.myaccount.presentation.clearFocus
import net.fendevik.myaccount.presentation.components.CustomTextField

@Composable
fun PrimeVoucherBottomSheet(
    onRedeemClick: () -> Unit,
    message: String?,
    isValid: Boolean? = null,
    voucherCode: String,
    onVoucherTextChange: (String) -> Unit
) {
    // The IME inset's bottom is the keyboard's height, so it is zero while the keyboard is hidden
    // and the padding below then adds nothing.
    val insets = WindowInsets.ime
    val density = LocalDensity.current
    // Keeps the sheet content above the bottom inset
    val bottomInset = with(density) { insets.getBottom(density).toDp() }
    // remember keeps one FocusRequester across recompositions, so the text field and both click
    // handlers refer to the same instance.
    val focusRequester = remember { FocusRequester() }
    // This value can be null, which is why the helpers below take a nullable
    // SoftwareKeyboardController.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = bottomInset),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(StringResourceIds.primeVoucherTitle),
            modifier = Modifier
                .padding(
                    start = 10.dp,
                    top = 30.dp,
                    end = 10.dp,
                    bottom = 16.dp
                ),
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
        // A full-width 2 dp outline-coloured rule separates the title from the form below it.
        TabRowDefaults.Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 2.dp,
            color = ThemeColors.outline
        )

        // Main Content
        Column(
            modifier = Modifier
                .padding(
                    start = 10.dp,
                    top = 16.dp,
                    end = 10.dp,
                    bottom = 30.dp
                )
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // isValid has three states, and only an explicit false marks the field as an error;
            // null (not yet checked) and true both render normally. An empty error colours the
            // border only; the message is drawn below.
            val hasError = isValid == false
            // The field is controlled: it always shows voucherCode and only reports edits upward,
            // so the caller must pass the new code back in, or typed characters will not appear.
            CustomTextField(
                text = voucherCode,
                onValueChange = { code ->
                    onVoucherCodeChanged(onVoucherTextChange, code)
                },
                error = if (hasError) "" else null,
                focusRequester = focusRequester,
                placeholder = stringResource(StringResourceIds.voucherCodeTitle),
                textStyle = TextStyle(
                    color = ThemeColors.onPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = currentFontFamily,
                    lineHeight = 16.sp
                ),
                onClick = {
                    requestVoucherFocus(keyboardController, focusRequester, focusManager)
                }
            )
            // A null message composes nothing at all, while an empty one keeps AnimatedVisibility
            // in place but hidden, so moving between empty and non-empty text animates.
            if (message != null) {
                AnimatedVisibility(visible = message.isNotEmpty()) {
                    Text(
                        text = message,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Start)
                            .padding(start = 20.dp, end = 20.dp),
                        style = TextStyle(
                            color = ThemeColors.messageColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = currentFontFamily,
                            lineHeight = 16.sp
                        )
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The button has no enabled state here, so a tap with an empty code still reaches
            // onRedeemClick.
            PrimaryButton(
                title = stringResource(StringResourceIds.redeem),
                onClick = {
                    requestFocusAndRedeem(keyboardController, focusRequester, focusManager, onRedeemClick)
                }
            )
            // Leaves blank space the height of the theme's app bar below the button.
            Spacer(modifier = Modifier.height(ThemeSizes.appBarHeight))
        }
    }
}

/**
 * Passes the code through unchanged, with no trimming or filtering, so the caller receives exactly
 * what the field produced.
 */
private fun onVoucherCodeChanged(onVoucherTextChange: (String) -> Unit, code: String) {
    onVoucherTextChange.invoke(code)
}

/**
 * Hands the three focus objects to clearFocus and does nothing else; unlike requestFocusAndRedeem,
 * it never invokes the redeem callback.
 */
private fun requestVoucherFocus(
    keyboardController: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
    focusManager: FocusManager
) {
    clearFocus(keyboardController, focusRequester, focusManager)
}

/**
 * Order matters here: clearFocus runs to completion before onRedeemClick is invoked, so whatever
 * the caller does on redeem starts only after the focus handling has finished.
 */
private fun requestFocusAndRedeem(
    keyboardController: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
    focusManager: FocusManager,
    onRedeemClick: () -> Unit
) {
    clearFocus(keyboardController, focusRequester, focusManager)
    onRedeemClick.invoke()
}
