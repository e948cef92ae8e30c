/*
 * Shows a calorie count as a muted icon followed by a formatted label, with both centred
 * vertically in one row.
 */
package net.fendevik.addtocart.presentation.components

import androidx.compose.foundation.layout.Arrangement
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
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors.textMuted

/**
 * textSize sets only the label, in sp; the icon stays a fixed 14dp whatever size is passed.
 */
@Composable
fun CaloriesItem(
    calories: Double,
    modifier: Modifier = Modifier,
    textSize: Int = 10
) {

    // The caller's modifier comes first, and 2dp of top and end padding is added after it.
    Row(
        modifier = modifier
            .padding(top = 2.dp, end = 2.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            painter = painterResource(id = DrawableIds.icCalories),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 2.dp)
                .size(14.dp)
                .align(alignment = Alignment.CenterVertically),
            tint = textMuted
        )

        // calories.toInt() truncates toward zero before formatting, so 245.9 shows as 245 and 0.7
        // shows as 0.
        Text(
            text = stringResource(StringResourceIds.caloriesLabel, calories.toInt()),
            modifier = Modifier.align(alignment = Alignment.CenterVertically),
            color = textMuted,
            fontSize = textSize.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily,
        )
    }
}
