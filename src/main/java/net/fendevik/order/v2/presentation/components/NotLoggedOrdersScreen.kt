/*
 * Draws a full-screen placeholder on a light grey background: a tinted icon, a headline, a
 * centered explanation and a button, stacked in one centered column. The composable holds no state
 * and starts no work. Its only output is loginClicked, which is called from the button's click
 * handler, so what happens next is up to the caller. All wording comes from string resources, so
 * it follows the device locale.
 */
package net.fendevik.order.v2.presentation.components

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

    // The Box fills the screen and centers its child. Because the column only fills the width,
    // this is what centers the column vertically.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppColors.lightGrey())
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
            modifier = Modifier.fillMaxWidth()
        ) {
            // A null contentDescription marks the icon as decorative for accessibility services.
            // The tint recolors its opaque pixels orange, and size fixes it at 63 dp square.
            Image(
                painter = painterResource(id = R.drawable.ic_my_orders_new),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(63.dp),
                colorFilter = ColorFilter.tint(AppColors.orange())
            )
            // The gaps of 10, 8 and 37 dp add 55 dp of space between the four items.
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = stringResource(id = R.string.lbl_no_orders_msg),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                fontFamily = AppFonts.fontFamily,
                fontSize = 16.sp,
                color = AppColors.lightBlack(),
                fontWeight = FontWeight.W400
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Only this text has 20 dp side padding and centered alignment, so a long translation
            // wraps inside the width minus 40 dp with each line centered.
            Text(
                text = stringResource(id = R.string.lbl_login_to_see_orders),
                modifier = Modifier
                    .padding(start = 20.dp, end = 20.dp)
                    .align(Alignment.CenterHorizontally),
                fontFamily = AppFonts.fontFamily,
                fontSize = 14.sp,
                color = AppColors.lightGray(),
                fontWeight = FontWeight.W300,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(37.dp))
            // The lambda wraps loginClicked, so the callback is never invoked during composition,
            // only on click.
            PrimaryButton(
                text = stringResource(id = R.string.login),
                onClick = { loginClicked() }
            )
        }
    }
}
