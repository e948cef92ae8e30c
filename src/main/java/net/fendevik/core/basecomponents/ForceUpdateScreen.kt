/*
 * Shows a full-screen, blocking update prompt: a centered column with an illustration, a bold
 * title, an explanatory message and a single button. The button is the only interactive element
 * and simply forwards to onUpdateClick. What "update" means, and when this screen appears or goes
 * away, is left to the caller. Nothing here removes the screen, so the caller must stop composing
 * it.
 */
package net.fendevik.core.basecomponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun ForceUpdateScreen(
    onUpdateClick: () -> Unit,
) {
    // Background is applied before padding, so the 10dp margin is painted too. Because padding
    // precedes clickable, that margin lies outside the click region. The ripple uses the same
    // color as the background, so taps on the blocking layer give almost no visible feedback.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.forceUpdateBackground())
            .padding(10.dp)
            // No-op click keeps touches from reaching the content underneath
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(
                    bounded = true,
                    color = AppColors.forceUpdateBackground(),
                ),
                onClick = {}
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The content description reuses the title string, so accessibility services read the same
        // text for the image and for the heading below it.
        Image(
            painter = painterResource(id = R.drawable.ic_force_update),
            contentDescription = stringResource(id = R.string.lbl_update_required),
            modifier = Modifier.size(200.dp),
        )

        Text(
            text = stringResource(R.string.lbl_update_required),
            fontSize = 20.sp,
            fontFamily = AppFonts.fontFamily,
            color = AppColors.updateTitleText(),
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(bottom = 5.dp)
        )

        // No color is passed, so this text takes the default content color rather than the title's
        // themed color. The 25dp side padding keeps the centered message narrower than the title.
        Text(
            text = stringResource(R.string.msg_update_required),
            fontSize = 16.sp,
            fontFamily = AppFonts.fontFamily,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(start = 25.dp, end = 25.dp, bottom = 15.dp)
        )

        // Every tap calls onUpdateClick, and nothing here guards against repeated taps.
        PrimaryButton(
            title = stringResource(id = R.string.lbl_update_now),
            onClick = { onUpdateClick() },
        )
    }
}
