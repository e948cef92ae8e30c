/*
 * Draws a full-screen error state on a light grey background: a tinted illustration, a headline, a
 * centered description and a retry button in one centered column. It holds no state and loads
 * nothing itself. Pressing the button only calls onRetry, so retry logic lives with the caller.
 * Spacing and text styles match NotLoggedOrdersScreen, so switching between the two states keeps
 * the layout steady.
 */
package net.fendevik.orderdetail.presentation.components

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
fun OrdersErrorScreen(onRetry: () -> Unit) {

    // Vertical centering comes from this full-size Box, because the column wraps its height and
    // only fills the width.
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
            // height(195.dp) comes before padding, so 195 dp is the whole element's height. The 45
            // dp on each side surrounds the drawn image, making the element 90 dp wider than the
            // image. The tint keeps alpha but turns every visible pixel orange.
            Image(
                painter = painterResource(id = R.drawable.ic_orders_error),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .height(195.dp)
                    .padding(horizontal = 45.dp),
                colorFilter = ColorFilter.tint(AppColors.orange())
            )
            Spacer(modifier = Modifier.height(10.dp))
            // With no textAlign, a wrapped headline aligns its lines to the start of its own width
            // rather than centering them.
            Text(
                text = stringResource(id = R.string.lbl_orders_error),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                fontFamily = AppFonts.fontFamily,
                fontSize = 16.sp,
                color = AppColors.lightBlack(),
                fontWeight = FontWeight.W400
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The 20 dp side padding keeps the centered description 40 dp narrower than the
            // column.
            Text(
                text = stringResource(id = R.string.lbl_orders_error_desc),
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
            // onRetry is only called from the button's click handler, never during composition.
            PrimaryButton(
                title = stringResource(id = R.string.lbl_try_again),
                onClick = { onRetry() }
            )
        }
    }
}
