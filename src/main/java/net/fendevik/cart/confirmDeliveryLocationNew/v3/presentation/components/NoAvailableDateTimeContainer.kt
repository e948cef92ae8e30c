/*
 * Shows an empty state when no delivery date or time can be offered: an image, a message and one
 * action button, stacked and centred. It holds no state, and the button passes straight through to
 * the caller's onClick, so the caller decides what the action does.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v3.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun NoAvailableDateTimeContainer(
    onClick: () -> Unit
) {
    // The Column has no size modifier, so Arrangement.Center only moves the children when the
    // parent gives it more height than they need.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Image(
            painter = painterResource(id = DrawableIds.noAvailableDateTimeImage),
            contentDescription = null
        )

        // The 41dp gap here and the 43dp gap below are fixed. The block's height is therefore the
        // image, text and button heights plus 84dp.
        Spacer(modifier = Modifier.height(height = 41.dp))

        Text(
            text = stringResource(id = StringResourceIds.noAvailableDateTime),
            color = ThemeColors.outline,
            fontSize = 16.sp,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(height = 43.dp))

        PrimaryButton(
            title = stringResource(id = StringResourceIds.noAvailableDateTimeAction),
            onClick = { onClick() }
        )
    }
}
