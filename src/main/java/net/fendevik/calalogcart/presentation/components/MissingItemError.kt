/*
 * Draws a compact inline warning: an error-tinted icon followed by a light label saying an item is
 * missing, both centred vertically in one row.
 */
package net.fendevik.calalogcart.presentation.components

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
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun MissingItemError() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The same string serves as the icon's content description, so accessibility services get
        // a label for the icon.
        Icon(
            painterResource(R.drawable.ic_error_outline),
            stringResource(R.string.lbl_missing_item),
            modifier = Modifier.size(20.dp),
            tint = AppColors.errorColor()
        )
        // A start padding of 4dp keeps the label from touching the 20dp icon.
        Text(
            stringResource(R.string.lbl_missing_item),
            modifier = Modifier.padding(start = 4.dp),
            color = AppColors.errorColor(),
            fontSize = 12.sp,
            lineHeight = 16.sp,
            fontFamily = AppFonts.fontFamily,
            fontWeight = FontWeight.Light
        )
    }
}
