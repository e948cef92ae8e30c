/*
 * Shows a full-screen notice that an order could not be delivered, stacking an illustration, a
 * message and a back button in the middle of a column. It keeps no state; tapping the button only
 * calls onClick, so the caller decides what happens next.
 */
package net.fendevik.orderdetail.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun FailedToDeliverOrder(
    onClick: () -> Unit,
) {
    // Filling the screen and centering vertically places the group mid-screen instead of at the
    // top.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a null description, accessibility services skip the image and rely on the message
        // text.
        Image(
            painter = painterResource(id = net.fendevik.R.drawable.ic_bubbles_with_exclamationmark),
            contentDescription = null
        )

        // Side padding keeps wrapped lines away from the screen edges.
        Text(
            text = stringResource(id = net.fendevik.R.string.msg_failed_to_deliver),
            modifier = Modifier.padding(horizontal = 20.dp),
            color = AppColors.primary(),
            fontWeight = FontWeight.Light,
            fontFamily = AppFonts.fontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 21.sp
        )

        Spacer(modifier = Modifier.height(50.dp))

        PrimaryButton(
            title = stringResource(net.fendevik.R.string.lbl_back),
            onClick = { onClick() }
        )
    }
}
