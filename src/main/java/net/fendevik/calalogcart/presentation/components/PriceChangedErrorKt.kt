/*
 * Shows an inline warning row with an error-tinted 20 dp icon followed by the price-changed label
 * in the same error color. The row centres both children vertically, and the text is indented 4 dp
 * from the icon. It takes no parameters, so its content never varies.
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
internal fun PriceChangedError() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The label string is also used as the icon's content description, so accessibility
        // services announce the warning for the icon as well as for the text.
        Icon(
            painterResource(id = R.drawable.ic_error_outline),
            stringResource(id = R.string.lbl_price_changed),
            modifier = Modifier.size(20.dp),
            tint = AppColors.errorColor()
        )
        Text(
            text = stringResource(id = R.string.lbl_price_changed),
            modifier = Modifier.padding(start = 4.dp),
            fontFamily = AppFonts.fontFamily,
            color = AppColors.errorColor(),
            fontWeight = FontWeight.SemiBold,
            fontSize = 12.sp,
            lineHeight = 16.sp
        )
    }
}
