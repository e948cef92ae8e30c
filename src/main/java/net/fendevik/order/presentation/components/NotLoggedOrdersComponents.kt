/*
 * Shows the orders area's placeholder for a user who is not logged in: a full-screen tinted box
 * centres a column holding an icon, a bold title, a muted message and a login button. The screen
 * holds no state of its own. Its only output is the caller's loginClicked callback, which a button
 * tap reaches through a private helper.
 */
package net.fendevik.order.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

/**
 * The callback runs only from the button's onClick, so recomposition alone never invokes it and
 * the caller decides what logging in means.
 */
@Composable
fun NotLoggedOrdersScreen(loginClicked: () -> Unit) {
    // Fills the whole screen with warningColor and centres its single child on both axes, so the
    // column lands in the vertical middle.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.warningColor),
        contentAlignment = Alignment.Center
    ) {
        // The column is full width so that CenterHorizontally centres children across the screen,
        // while its height wraps the content and the Box centres it vertically.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the icon as decorative, and the tint redraws the
            // drawable in infoColor whatever its own colours are.
            Image(
                painter = painterResource(
                    id = DrawableIds.notLoggedInIcon
                ),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(63.dp),
                colorFilter = ColorFilter.tint(ThemeColors.infoColor)
            )

            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = stringResource(
                    id = StringResourceIds.notLoggedOrdersTitle
                ),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = ThemeColors.outline,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = currentFontFamily
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The 20dp side padding keeps a long message off the screen edges, and
            // TextAlign.Center centres each wrapped line, which align alone would not do.
            Text(
                text = stringResource(
                    id = StringResourceIds.notLoggedOrdersMessage
                ),
                modifier = Modifier
                    .padding(start = 20.dp, end = 20.dp)
                    .align(Alignment.CenterHorizontally),
                color = ThemeColors.textMuted,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = currentFontFamily,
                textAlign = TextAlign.Center
            )
            // A larger 37dp gap separates the button from the text block above, compared with the
            // 10dp and 8dp gaps between the other items.
            Spacer(modifier = Modifier.height(37.dp))
            PrimaryButton(
                title = stringResource(
                    id = StringResourceIds.loginButtonText
                ),
                onClick = {
                    invokeLoginClick(loginClicked)
                }
            )
        }
    }

}

/**
 * Forwards the tap to the callback with no checks, calling it once per button press.
 */
private fun invokeLoginClick(loginClicked: () -> Unit) {
    loginClicked()
}
