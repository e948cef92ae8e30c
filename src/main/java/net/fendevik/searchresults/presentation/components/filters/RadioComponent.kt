/*
 * Draws one sort choice as a 45 dp row with its label at the start and a radio button at the end,
 * both vertically centred in a Box. The button shows as selected only when this option equals the
 * current selection, so a null selection leaves every row unselected. A click reports this row's
 * option to the caller, which must update the selection for the button to change.
 */
package net.fendevik.searchresults.presentation.components.filters

import net.fendevik.core.theme.currentFontFamily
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
import net.fendevik.core.theme.AppColors
import net.fendevik.searchresults.domain.model.SortOption

@Composable
fun RadioComponent(
    sortBy: SortOption,
    selectedSortBy: SortOption?,
    onSelected: (SortOption) -> Unit
) {
    Box(
        Modifier
            .fillMaxWidth()
            .height(45.dp)
    ) {
        // The 16 dp spacer indents the label from the start edge, and the 20 dp spacer after the
        // button keeps it off the end edge.
        Row(modifier = Modifier.align(Alignment.CenterStart)) {
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                fontFamily = currentFontFamily,
                text = stringResource(sortBy.labelRes),
                color = AppColors.textColor(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.align(Alignment.CenterEnd)) {
            // Only the button takes taps. Tapping an option that is already selected still calls
            // onSelected with the same value.
            RadioButton(
                selected = sortBy == selectedSortBy,
                colors = RadioButtonDefaults.colors(
                    selectedColor = AppColors.accent(),
                    unselectedColor = AppColors.iconColor()
                ),
                onClick = { onSelected(sortBy) },
                modifier = Modifier.size(16.dp)
            )
            Spacer(modifier = Modifier.width(20.dp))
        }
    }
}
