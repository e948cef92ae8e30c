/*
 * Draws the empty-cart screen: a full-screen warning-coloured box centres an image above a muted
 * message and pins a bar with a primary button to its bottom edge. Pressing the button calls
 * onClick. The caller's modifier goes only to the inner column, so it shapes the centred content
 * and not the whole screen.
 */
package net.fendevik.catalogcart.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun EmptyCartScreen(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Box stacks its children, so the button bar below is drawn over the centred column rather
    // than after it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.warningColor),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Align here is the Column-scoped horizontal alignment, which repeats the column's own
            // centring for this child.
            Image(
                painter = painterResource(id = DrawableIds.emptyCartImage),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            // Fixed gap between the image and the message text.
            Spacer(modifier = Modifier.height(39.5.dp))
            Text(
                text = stringResource(id = StringResourceIds.emptyCartMessage),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = ThemeColors.textMuted,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = currentFontFamily
            )
        }
        // BottomCenter alignment, available inside the Box scope, pins this 92 dp bar to the
        // screen's bottom edge whatever the column's height.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(92.dp)
                .background(ThemeColors.progressBackground),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The trailing lambda forwards the press to onClick, so the caller decides what an
            // empty-cart action does.
            PrimaryButton(title = stringResource(id = StringResourceIds.emptyCartButton)) {
                onClick()
            }
        }
    }
}
