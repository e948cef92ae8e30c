/*
 * Draws a full-width header bar in the header background color, showing the given title in bold
 * 14sp text inset from the left edge. The Row arranges a fixed spacer and the text side by side
 * and centers them vertically within the bar.
 */
package net.fendevik.myfavorites.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsano.countrycodepicker.theme.appFontFamily
import net.fendevik.core.theme.AppColors

/**
 * The title is shown exactly as passed; an empty string still draws the colored bar, just with no
 * visible text.
 */
@Composable
fun FavouriteTitleHeader(title: String) {

    // The bar's height is fixed at 43dp, and CenterVertically places the text midway within that
    // height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(43.dp)
            .background(AppColors.headerBackgroundColor()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This 20dp spacer sets the left inset of the title, since the Row itself has no padding.
        Spacer(modifier = Modifier.width(20.dp))

        // The font family comes from appFontFamily, not AppFonts.
        Text(
            text = title,
            style = TextStyle(
                fontFamily = appFontFamily,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = AppColors.textColor(),
                textAlign = TextAlign.Start
            )
        )
    }
}
