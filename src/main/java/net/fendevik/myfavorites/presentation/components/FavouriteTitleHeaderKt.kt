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
import com.solsano.countrycodepicker.theme.getFontFamily
import net.fendevik.core.theme.ThemeColors

/**
 * Fixed-height strip that shows a title over the warning colour, with a 20dp start inset.
 */
@Composable
fun FavouriteTitleHeader(title: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(43.dp)
            .background(ThemeColors.warningColor),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The Row has no padding, so this spacer is the only start inset for the title.
        Spacer(modifier = Modifier.width(20.dp))
        // The Text wraps its content and is not full width, so TextAlign.Center only centres lines
        // within the text's own bounds. A single-line title stays at the start, after the spacer.
        Text(text= title,
            style = TextStyle(
                color = ThemeColors.outline,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = getFontFamily(),
                textAlign = TextAlign.Center
            ))

    }
}
