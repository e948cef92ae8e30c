/*
 * Shows the empty-search state: an illustration above a bold, centered 14 sp message. The column
 * fills the width, centers its children horizontally, stacks them from the top and keeps 100 dp
 * clear below them. Both children read the same string resource, so the visible message and the
 * image's accessibility label always match.
 */
package net.fendevik.menu.presentation.components

import net.fendevik.core.theme.currentFontFamily
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors

@Composable
fun NoResultsFoundScreen() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 100.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image's content description reuses the message text.
        Image(
            painter = painterResource(id = DrawableIds.noResultsFound),
            contentDescription = stringResource(id = StringResourceIds.noResultsFound)
        )

        // Top padding of 26 dp separates the text from the image. Colour and font come from the
        // app theme.
        Text(
            text = stringResource(id = StringResourceIds.noResultsFound),
            modifier = Modifier.padding(top = 26.dp),
            color = ThemeColors.onPrimary, fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Center
        )
    }

}
