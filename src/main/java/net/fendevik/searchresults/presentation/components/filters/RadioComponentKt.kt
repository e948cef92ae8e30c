/*
 * Draws one full-width, 45dp-tall row for a single sort option, with its resource title on the
 * left and a radio button on the right. The button shows as checked only when sortBy equals
 * selected, so a null selected leaves the row unchecked. A tap reports this row's option through
 * onSelected, and the caller decides what becomes selected and passes it back on recomposition.
 */
package net.fendevik.searchresults.presentation.components.filters

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.searchresults.domain.model.SortOption

@Composable
fun RadioComponent(sortBy: SortOption, selected: SortOption?, onSelected: (SortOption) -> Unit) {
    // A Box is used so that two independent Rows can be pinned to opposite ends with align, each
    // vertically centred in the fixed 45dp height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(45.dp)
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart)
        ) {
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = stringResource(sortBy.title),
                color = ThemeColors.surfaceDark,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = getCurrentFontFamily(),
                textAlign = TextAlign.Start,
            )
        }
        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Tapping a button that is already checked still calls onSelected with the same
            // option.
            RadioButton(
                selected = sortBy == selected,
                onClick = { onSelected(sortBy) },
                modifier = Modifier.size(16.dp),
                colors = RadioButtonDefaults.colors(
                    selectedColor = ThemeColors.red,
                    unselectedColor = ThemeColors.infoColor,
                )
            )
            // This spacer keeps the button 20dp from the right edge, while the title is inset 16dp
            // from the left.
            Spacer(modifier = Modifier.width(20.dp))
        }
    }
}
