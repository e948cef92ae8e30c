/*
 * Shows a full-screen, centred notice for when location is not supported: an illustration, a bold
 * title and a muted message, stacked in one column. The caller can replace only the title, through
 * the description argument. The illustration and the message always come from fixed resources.
 * Vertical centring happens inside the space left after the top padding.
 */
package net.fendevik.restaurants.presentation.components

import net.fendevik.core.theme.currentFontFamily
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.ThemeColors

@Composable
fun LocationNotSupported(description: String = "") {
    // Padding comes after fillMaxSize, so the 142dp is taken from the full-screen area and the
    // block is centred in what remains; the content therefore sits about 71dp below the true
    // screen centre.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 142.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The accessibility text always uses the default title resource, even when a custom
        // description is shown below.
        Image(
            painter = painterResource(id = R.drawable.ic_location_not_supported),
            contentDescription = stringResource(id = R.string.location_not_supported_title),
            modifier = Modifier
                .width(84.dp)
                .height(116.dp),
        )

        // Falls back to the default title when no description is given
        Text(
            text = description.ifEmpty {
                // ifEmpty is inline, so this composable call is allowed inside its lambda; only a
                // truly empty string falls back, so a blank value such as " " is still shown as
                // given.
                stringResource(id = R.string.location_not_supported_title)
            },
            fontFamily = currentFontFamily,
            fontWeight = FontWeight.W700,
            fontSize = 20.sp,
            textAlign = TextAlign.Center,
            color = Color.Black,
            modifier = Modifier
                .padding(top = 29.dp, bottom = 10.dp),
        )

        // Unlike the title, the message gets 16dp side padding, so a long title can run closer to
        // the screen edges than the message does.
        Text(
            text = stringResource(R.string.location_not_supported_message),
            fontFamily = currentFontFamily,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.W400,
            color = ThemeColors.secondaryTextColor,
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp),

            )

    }
}
