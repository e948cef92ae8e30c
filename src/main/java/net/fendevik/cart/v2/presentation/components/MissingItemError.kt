/*
 * Shows an inline warning that a cart item is missing. It draws a small error icon and a short
 * message in one vertically centred row, both tinted with the theme's danger colour.
 */
package net.fendevik.cart.v2.presentation.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

/**
 * Takes no parameters, so the message, colour and sizes are fixed. Callers only decide where the
 * row is placed.
 */
@Composable
fun MissingItemError() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The icon's content description is the same string as the visible text, so both come from
        // one resource.
        Icon(
            painter = painterResource(DrawableIds.errorIcon),
            contentDescription = stringResource(StringResourceIds.missingItemError),
            modifier = Modifier.size(20.dp),
            tint = ThemeColors.dangerColor
        )

        // The 4dp start padding is the only gap between the icon and the text.
        Text(
            text = stringResource(StringResourceIds.missingItemError),
            modifier = Modifier.padding(start = 4.dp),
            color = ThemeColors.dangerColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = getCurrentFontFamily(),
            lineHeight = 16.sp
        )
    }
}
