/*
 * Shows a calorie value as a small muted icon followed by formatted text in a single row.
 */
package net.fendevik.menudetails.presentation.components

import net.fendevik.core.theme.currentFontFamily
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors

@Composable
fun CaloriesItem(
    calories: Double,
    modifier: Modifier = Modifier,
    fontSize: Int = 10,
) {
    // The caller's modifier gets 2dp of end and top padding added after it.
    Row(
        modifier
            .padding(
                end = 2.dp,
                top = 2.dp,
            ),
    ) {
        // The 14dp icon is centered vertically beside the text and uses the same muted tint.
        Icon(
            painterResource(DrawableIds.caloriesIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 2.dp)
                .size(14.dp)
                .align(Alignment.CenterVertically),
            tint = ThemeColors.textMuted,
        )
        // toInt truncates toward zero, so 249.9 is shown as 249 in the caloriesFormat string.
        // fontSize is a plain Int turned into sp and defaults to 10.
        Text(
            text = stringResource(StringResourceIds.caloriesFormat, calories.toInt()),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = ThemeColors.textMuted,
            fontSize = fontSize.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = currentFontFamily,
        )
    }
}
