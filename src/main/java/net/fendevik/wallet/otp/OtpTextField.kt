/*
 * Draws a row of fixed digit boxes over a hidden text input and keeps no text of its own. The
 * caller must pass each accepted text back in as otpText; otherwise the boxes never change.
 * Rejected input is dropped without any message, and the highlighted box follows the length of the
 * text.
 */
package net.fendevik.wallet.otp

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.AppFonts
import net.fendevik.core.theme.ThemeColors

/**
 * The code entry of the OTP screens: one box per digit over a text field that takes digits only,
 * up to otpCount of them. Each change reports the text and whether every box is filled.
 */
@Composable
fun OtpTextField(
    modifier: Modifier = Modifier,
    otpText: String,
    otpCount: Int = 6,
    onOtpTextChange: (String, Boolean) -> Unit
) {
    // The selection is rebuilt at the end of the text on every composition, so the cursor cannot
    // be moved into the middle and edits happen only at the end.
    BasicTextField(
        modifier = modifier,
        value = TextFieldValue(otpText, selection = TextRange(otpText.length)),
        onValueChange = {
            if (it.text.length <= otpCount && it.text.all(Char::isDigit)) {
                // Only accepted input is reported. With otpCount 6, "12345" reports false and
                // "123456" reports true, while "1234567" or "12a" is ignored and the old text
                // stays.
                onOtpTextChange(it.text, it.text.length == otpCount)
            }
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        decorationBox = {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)) {
                // Boxes past the end of the text show nothing. The box at index otpText.length
                // gets the primary border to mark the next digit. With all 6 digits entered no
                // index equals 6, so no box is highlighted.
                repeat(otpCount) { index ->
                    Text(
                        text = otpText.getOrNull(index)?.toString().orEmpty(),
                        modifier = Modifier
                            .width(40.dp)
                            .border(
                                1.dp,
                                if (index == otpText.length) ThemeColors.primary else ThemeColors.borderSoft,
                                RoundedCornerShape(8.dp)
                            )
                            .padding(vertical = 8.dp),
                        style = TextStyle(
                            color = ThemeColors.textColor,
                            fontSize = 20.sp,
                            fontFamily = AppFonts.fontFamily,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
        }
    )
}
