/*
 * Full-screen offline notice that stacks an icon, a bold title and a centered message in a column,
 * centered both ways on the themed screen background. Every text comes from string resources and
 * uses currentFontFamily, so wording and typeface follow the app's resources and theme.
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
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun NoInternetConnectionScreen() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.screenBackground),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The accessibility description reuses the message string, so screen readers announce the
        // same text as the body below.
        Image(
            painter = painterResource(id = DrawableIds.noInternetIcon),
            contentDescription = stringResource(id = StringResourceIds.noInternetMessage),
            modifier = Modifier.size(80.dp)
        )

        // The title color is fixed to black instead of coming from ThemeColors, unlike the muted
        // message below it.
        Text(
            text = stringResource(id = StringResourceIds.noInternetTitle),
            modifier = Modifier.padding(10.dp),
            color = Color.Black,
            fontSize = 24.sp,
            fontFamily = currentFontFamily,
            fontWeight = FontWeight.Bold
        )

        // Only bottom padding is set here, because the space above comes from the title's 10dp
        // padding on all sides.
        Text(
            text = stringResource(id = StringResourceIds.noInternetMessage),
            modifier = Modifier.padding(bottom = 20.dp),
            color = ThemeColors.textMuted,
            fontSize = 14.sp,
            fontFamily = currentFontFamily,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
