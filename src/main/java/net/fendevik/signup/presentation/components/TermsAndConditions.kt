/*
 * Draws a full-width row with a themed checkbox and an underlined terms label and, only when error
 * holds non-blank text, a second row with an error icon and that message. It keeps no state: the
 * checkbox shows whatever accepted is passed in, and user taps go out through the two callbacks.
 */
package net.fendevik.signup.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

@Composable
fun TermsAndConditions(
    accepted: Boolean,
    error: String?,
    onCheckedChange: (Boolean) -> Unit,
    onTermsClicked: () -> Unit
) {

    // The two rows are emitted as siblings with no wrapping column, so whether the error row sits
    // below this one depends on the caller's layout.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The box changes only when the caller passes a new accepted value back in; if
        // onCheckedChange ignores the new value, the box stays as it was.
        Checkbox(
            checked = accepted,
            onCheckedChange = { onCheckedChange(it) },
            colors = CheckboxDefaults.colors(
                checkedColor = ThemeColors.checkedColor,  // Active state color
                uncheckedColor = ThemeColors.uncheckedColor
            )
        )

        Text(
            text = stringResource(id = StringResourceIds.termsAndConditions),
            modifier = Modifier.clickable {
                // Tapping the label only calls onTermsClicked and never toggles the checkbox, so
                // the terms can be opened without accepting them.
                onTermsClicked()
            },
            color = ThemeColors.outline,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = getCurrentFontFamily(),
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Start
        )
    }

    // A null, empty or whitespace-only error such as "  " skips the whole error row, so no space
    // is reserved while there is no message.
    error?.takeIf { it.isNotBlank() }?.let {

        // The 20dp side padding, twice the 10dp of the row above, indents the error under the
        // checkbox row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The error text doubles as the icon's content description, so accessibility services
            // read the message for the icon as well.
            Icon(
                painter = painterResource(id = DrawableIds.errorIcon),
                contentDescription = error,
                modifier = Modifier
                    .padding(start = 5.dp, end = 5.dp)
                    .size(16.dp),
                tint = ThemeColors.errorColor
            )

            Text(
                text = it,
                style = TextStyle(
                    color = ThemeColors.errorColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = getCurrentFontFamily(),
                    lineHeight = 16.sp
                )
            )
        }
    }
}
