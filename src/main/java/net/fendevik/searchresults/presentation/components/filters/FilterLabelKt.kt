/*
 * Renders the given string as a bold 14sp heading in the theme's dark surface colour and current
 * font family.
 */
package net.fendevik.searchresults.presentation.components.filters

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

@Composable
fun FilterLabel(title: String) {
    // The padding is 12dp above and 8dp below, so the label sits closer to whatever is placed
    // beneath it.
    Text(
        text = title,
        modifier = Modifier.padding(top = 12.dp, bottom = 8.dp),
        color = ThemeColors.surfaceDark,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = getCurrentFontFamily(),
    )
}
