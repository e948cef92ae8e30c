/*
 * Draws the empty-cart screen as a full-size coloured box. An illustration and a muted title are
 * centred in it, and a 92dp bar pinned to the bottom holds a single primary button. Tapping that
 * button calls the caller's onClick, which is the screen's only callback.
 */
package net.fendevik.cart.v2.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.currentFontFamily as appFontFamily
import net.fendevik.core.theme.ThemeColors.progressBackground
import net.fendevik.core.theme.ThemeColors.textMuted
import net.fendevik.core.theme.ThemeColors.warningColor

@Composable
fun EmptyCartScreen(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The outer Box starts from a fresh Modifier rather than the caller's modifier, so the
    // modifier parameter reaches only the centred Column.
    Box(
        modifier = Modifier.fillMaxSize()
            .background(warningColor),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = modifier.fillMaxWidth()
                .padding(bottom = 250.dp)
        ) {
            Image(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                painter = painterResource(id = DrawableIds.emptyCart),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.height(39.5.dp))
            Text(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = stringResource(id = StringResourceIds.emptyCartTitle),
                color = textMuted,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = appFontFamily
            )
        }
        // The bar is aligned to BottomCenter of the Box, so it overlays the bottom 92dp of the
        // screen no matter where the Column sits.
        Row(
            modifier = Modifier.align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(92.dp)
                .background(progressBackground),
            verticalAlignment = Alignment.CenterVertically
        ) {
            PrimaryButton(
                title = stringResource(id = StringResourceIds.emptyCartAction),
                onClick = { onClick() },
            )
        }
    }
}
