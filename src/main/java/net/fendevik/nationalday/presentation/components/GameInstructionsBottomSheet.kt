/*
 * Renders a fixed how-to-play panel with a bold title and four numbered rows. Each row pairs a
 * step label with its localized instruction, and thin vertical connector lines separate the rows.
 * It takes no parameters and keeps no state, so everything it shows comes from string resources
 * and theme colors.
 */
package net.fendevik.nationalday.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors

@Composable
fun GameInstructionsBottomSheet() {
    // Step labels are displayed as they are and also parsed back to integers to index
    // stepsTitleMessage. They must therefore stay numeric, start at 1 and run consecutively.
    val steps = listOf("1", "2", "3", "4")
    // Resolved in list order, so index 0 holds the text for step "1". The list must have at least
    // as many entries as the largest label in steps.
    val stepsTitleMessage = listOf(
        stringResource(StringResourceIds.gameInstructionStep1),
        stringResource(StringResourceIds.gameInstructionStep2),
        stringResource(StringResourceIds.gameInstructionStep3),
        stringResource(StringResourceIds.gameInstructionStep4)
    )
    Column (
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeColors.sheetBackground)
            .padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(StringResourceIds.gameInstructionsTitle),
            color = ThemeColors.surfaceDark,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(bottom = 23.dp),
            fontFamily = currentFontFamily

        )
        // The last-step check on the connector compares label values, not positions. A label that
        // repeats the final value would also hide the connector after its earlier occurrence.
        steps.forEach { step ->
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = step,
                    color = ThemeColors.textSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.padding(end = 12.dp)
                )
                // Label "3" becomes index 2 and picks the third instruction. A non-numeric label
                // throws NumberFormatException, and a label beyond the list size throws
                // IndexOutOfBoundsException.
                Text(
                    text = stepsTitleMessage[step.toInt() - 1],
                    color = ThemeColors.surfaceDark,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily
                )
            }
            // Vertical connector between steps, invisible after the last one
            Spacer(
                modifier = Modifier
                    .padding(start = 3.dp)
                    .height(36.dp)
                    .width(1.dp)
                    .background(
                        color = if (steps.last() != step) ThemeColors.textSecondary else Color.Transparent
                    )
            )
        }
    }
}
