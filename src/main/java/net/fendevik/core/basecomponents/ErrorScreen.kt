/*
 * Shows a full-screen error state: an error image, a title, a message and an optional action
 * button, stacked in the middle of a warning-coloured background. The caller supplies both texts
 * and the click handler. When showButton is false the button is left out and onButtonClick is
 * never reached. Colours and the font family are read from the theme objects, so the screen
 * follows whatever values those hold.
 */
package net.fendevik.core.basecomponents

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
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

/**
 * The caller's modifier is placed ahead of fillMaxSize and background, so any size or padding it
 * sets applies before the screen fills the remaining space.
 */
@Composable
fun ErrorScreen(
    modifier: Modifier = Modifier,
    showButton: Boolean = true,
    titleErrorMassage: String,
    errorMassage: String,
    onButtonClick: () -> Unit = {},
) {
    Box(
        modifier = modifier.fillMaxSize().background(ThemeColors.warningColor),
        contentAlignment = Alignment.Center
    ) {
        // The Column only fills the width and wraps its height. The Box's centre alignment is what
        // places the whole stack in the middle of the screen.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The SrcIn tint repaints every opaque pixel of the drawable in ThemeColors.infoColor, keeping
            // only its shape.
            Image(
                painter = painterResource(R.drawable.ic_error),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .height(195.dp)
                    .padding(horizontal = 45.dp, vertical = 0.dp),colorFilter = ColorFilter.tint(ThemeColors.infoColor, BlendMode.SrcIn)
            )
            // The 10 dp gap separates the image from the title, and the 8 dp gap below separates
            // the title from the message.
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = titleErrorMassage,
                color = ThemeColors.outline,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = currentFontFamily,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The 20 dp start and end padding make a long message wrap within the screen width
            // minus 40 dp, with each line centred.
            Text(
                text = errorMassage,
                color = ThemeColors.textMuted,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = currentFontFamily,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(start = 20.dp, end = 20.dp).align(Alignment.CenterHorizontally)
            )
            // This 37 dp gap stays even when showButton is false, so without a button the texts
            // sit slightly above the true centre.
            Spacer(modifier = Modifier.height(37.dp))
            if(showButton)
                // onClick forwards to onButtonClick. With the default empty handler the button
                // still shows, but a tap does nothing.
                PrimaryButton(
                    title = stringResource(R.string.error_screen_button),
                    onClick = { onButtonClick() },
                )
        }
    }
}
