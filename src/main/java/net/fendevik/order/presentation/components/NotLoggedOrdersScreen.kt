/*
 * Shows the orders screen for a user who is not signed in: a tinted orders icon, a bold heading,
 * an explanatory message and a login button, stacked and centered over a full-screen themed
 * background. The only input is loginClicked, which the button calls on each tap, so what happens
 * next is left to the caller. Colors come from AppColors calls, fonts from AppFonts and text from
 * string resources, so the composable keeps no state of its own.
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun NotLoggedOrdersScreen(loginClicked: () -> Unit) {
    // The Box fills the screen and centers the Column, so the content block sits in the middle
    // both vertically and horizontally whatever the screen height.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.screenBackground())
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxWidth()
        ) {
            // A null contentDescription marks the icon as decorative for accessibility services;
            // the tint filter recolors the drawable with the theme icon color.
            Image(
                painter = painterResource(id = R.drawable.ic_my_orders_new),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(63.dp),
                colorFilter = ColorFilter.tint(AppColors.iconTint())
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = stringResource(R.string.lbl_no_orders_msg),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = AppColors.textPrimary(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.fontFamily,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Only this message gets side padding and TextAlign.Center because it may wrap;
            // without centered alignment, its wrapped lines would start at the left edge even
            // though the block itself is centered.
            Text(
                text = stringResource(R.string.lbl_login_to_see_orders),
                modifier = Modifier
                    .padding(start = 20.dp, end = 20.dp)
                    .align(Alignment.CenterHorizontally),
                color = AppColors.textSecondary(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.fontFamily,
                textAlign = TextAlign.Center,
            )
            // This wider gap sets the button apart from the text above it, while the gaps between
            // the icon and the texts stay at 10 dp and 8 dp.
            Spacer(modifier = Modifier.height(37.dp))
            // The login label is passed positionally as the button text, and onClick forwards each
            // tap to loginClicked with no arguments.
            PrimaryButton(
                stringResource(R.string.login),
                onClick = { loginClicked() }
            )
        }
    }
}
