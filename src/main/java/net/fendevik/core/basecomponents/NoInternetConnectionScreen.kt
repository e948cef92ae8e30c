/*
 * Renders a full-screen notice for a missing network connection: an icon, a heading and an
 * explanatory message stacked and centred on the theme's primary colour. All text comes from
 * string resources, and the layout takes no parameters and has no actions or callbacks.
 */
package net.fendevik.core.basecomponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun NoInternetConnectionScreen() {

    // Centring on both axes keeps the three children grouped in the middle of the screen whatever
    // its size.
    Column(
        modifier = Modifier.fillMaxSize().background(AppColors.primary()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The longer message string doubles as the icon's accessibility description.
        Image(
            modifier = Modifier.size(80.dp),
            painter = painterResource(R.drawable.ic_internet),
            contentDescription = stringResource(R.string.lbl_no_internet_message)
        )

        // The heading is fixed black, unlike the message below, which follows the theme's text
        // colour.
        Text(
            text = stringResource(R.string.lbl_no_internet),
            modifier = Modifier.padding(10.dp),
            color = Color.Black,
            fontSize = 24.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.fontFamily
        )
        // Centre alignment matters once the message wraps onto several lines; the 20 dp bottom
        // padding shifts the centred group slightly upward.
        Text(
            text = stringResource(R.string.lbl_no_internet_message),
            modifier = Modifier.padding(bottom = 20.dp),
            color = AppColors.text(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.fontFamily,
            textAlign = TextAlign.Center
        )
    }

}
