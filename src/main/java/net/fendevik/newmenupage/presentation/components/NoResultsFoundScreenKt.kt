/*
 * Shows an image above a message saying that no results were found, centered in the available
 * space. Both come from resources, and the same string serves as the image's content description.
 */
package net.fendevik.newmenupage.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import net.fendevik.R
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun NoResultsFoundScreen() {
    // The 100 dp bottom padding shrinks the area used for centering, so the content sits 50 dp
    // above the true middle.
    Column(
        modifier = Modifier.fillMaxSize().padding(bottom = 100.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_no_results),
            contentDescription = stringResource(R.string.no_results_found)
        )
        // The text uses the theme's onPrimary color and current font family. Its 26 dp top padding
        // keeps it apart from the image.
        Text(
            text = stringResource(R.string.no_results_found),
            color = ThemeColors.onPrimary,
            fontSize = 14.sp,
            fontFamily = currentFontFamily,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 26.dp)
        )
    }
}
