/*
 * Shows an optional bold title above an optional smaller subtitle, left-aligned in a column with
 * 20dp side padding; each line is cut to a fixed length and is left out when it is null.
 */
package net.fendevik.explore.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors.onPrimary

@Composable
fun SectionHeader(
    title: String? = null,
    subtitle: String? = null,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the first 20 characters are shown, with no ellipsis, so a 26-character title loses
        // its last 6; a null title emits no Text at all.
        title?.let {
            Text(
                text = title.take(20),
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 17.sp,
                lineHeight = 19.sp
            )
        }
        // The subtitle is cut at 45 characters and, unlike the title, is tinted with the theme's
        // onPrimary color.
        subtitle?.let {
            Text(
                text = subtitle.take(45),
                color = onPrimary,
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.Normal,
                fontSize = 13.sp,
                lineHeight = 15.sp
            )
        }
    }
}
