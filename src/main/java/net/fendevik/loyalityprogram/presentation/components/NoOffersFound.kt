/*
 * Shows an empty state when there are no offers: a 100dp icon pushed 165dp down from the top, then
 * a title and a centred description. Text comes from resources, and colours and font come from the
 * shared theme. It takes no parameters and keeps no state.
 */
package net.fendevik.loyalityprogram.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import net.fendevik.R
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.core.theme.ThemeColors

@Composable
fun NoOffersFound() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Padding is applied before size, so the 165dp gap lies above the 100dp icon rather than
        // inside it. The null description keeps the icon out of accessibility reading.
        Image(
            painter = painterResource(R.drawable.ic_no_offers),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 165.dp)
                .align(Alignment.CenterHorizontally)
                .size(100.dp)
        )
        Spacer(modifier = Modifier.height(18.dp))
        Text(
            text = stringResource(R.string.no_offers_title),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = ThemeColors.outline,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = getCurrentFontFamily()
        )
        // An 8dp gap, smaller than the 18dp above the title, groups the title with its
        // description.
        Spacer(modifier = Modifier.height(8.dp))
        // The 20dp side padding limits line width, and centre alignment keeps wrapped lines of a
        // long description centred under the title.
        Text(
            text = stringResource(R.string.no_offers_description),
            modifier = Modifier.padding(start = 20.dp, end = 20.dp).align(Alignment.CenterHorizontally),
            color = ThemeColors.textMuted,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Normal,
            fontFamily = getCurrentFontFamily(),
        )
    }
}
