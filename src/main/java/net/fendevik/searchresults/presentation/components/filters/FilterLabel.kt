/*
 * Renders a filter section heading as one line of text in the app's font and text color, with 12
 * dp above and 8 dp below so it stands apart from the group before it and sits close to its own
 * options.
 */
package net.fendevik.searchresults.presentation.components.filters

import net.fendevik.core.theme.currentFontFamily
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.AppColors

@Composable
fun FilterLabel(title: String) {
    Text(
        modifier = Modifier.padding(0.dp, 12.dp, 0.dp, 8.dp),
        fontFamily = currentFontFamily,
        text = title,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        color = AppColors.textColor(),
    )
}
