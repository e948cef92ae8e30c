/*
 * Shows a full-screen, centered error state: an illustration, a bold title and a message, then a
 * button that passes the retry request to the caller. The screen holds no state of its own; a tap
 * does something only if a callback is supplied.
 */
package net.fendevik.restaurants.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material.Text
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

/**
 * Composable that displays a screen with a message and a button
 * that allows the user to try again.
 *
 * @param onTryAgain The callback function that is called when the user
 * taps on the "Try again" button.
 */
@Composable
fun TryAgainScreen(onTryAgain: (() -> Unit)? = null) {
    // Background is applied before padding, so the color fills the whole screen while the 70 dp
    // top padding pushes the centered content below the true middle.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background())
            .padding(top = 70.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image's accessibility description uses the same string as the title below it.
        Image(
            painter = painterResource(R.drawable.ic_try_again),
            contentDescription = stringResource(R.string.ALERT)
        )

        Text(
            text = stringResource(R.string.ALERT),
            modifier = Modifier.padding(10.dp),
            color = Color.Black,
            fontSize = 24.sp,
            fontFamily = AppFonts.fontFamily,
            fontWeight = FontWeight.Bold
        )

        // This text is center-aligned, so any wrapped lines stay centered under the title.
        Text(
            text = stringResource(R.string.msg_try_again),
            modifier = Modifier
                .padding(bottom = 20.dp),
            color = AppColors.textSecondary(),
            fontSize = 14.sp,
            fontFamily = AppFonts.fontFamily,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // Together with the message's 20 dp bottom padding, this leaves 35 dp above the button.
        Spacer(Modifier.height(15.dp))
        // When onTryAgain is null, the ?.invoke call does nothing, so the button shows but a tap
        // has no effect.
        PrimaryButton(
            text = stringResource(R.string.lbl_try_again),
            onClick = {
                onTryAgain?.invoke()
            }
        )

    }

}
