/*
 * Shows the empty state for favourites: a tinted icon above a bold line of text, centred in a
 * full-width column on the theme background. The caller passes in the already resolved message
 * string. The icon comes from a drawable id and is tinted with the theme's info colour.
 */
package net.fendevik.myfavorites.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun EmptyFavouriteScreen(message: String) {

    // Padding is applied before background, so the background fills only the area inside the 14dp
    // inset and the outer band is left unpainted.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(14.dp)
            .background(ThemeColors.backgroundColor),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the icon as decorative for accessibility services, so
        // screen readers announce only the text below. The tint replaces the drawable's own
        // colours with infoColor.
        Image(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(55.dp),
            painter = painterResource(id = DrawableIds.emptyFavouritesIcon),
            contentDescription = null,
            colorFilter = ColorFilter.tint(ThemeColors.infoColor)
        )
        Spacer(modifier = Modifier.height(7.dp))
        // The message uses the outline colour and the app's current font family, bold at 14sp,
        // with a 7dp gap above it.
        Text(
            text = message,
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            color = ThemeColors.outline,
            fontSize = 14.sp,
            fontFamily = currentFontFamily,
            fontWeight = FontWeight.Bold
        )
    }
}
