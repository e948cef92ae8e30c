/*
 * Lays out the available driver tip amounts as a wrapping row of filter chips and reports which
 * one the user picks. Selection is not stored here: the caller's isSelected predicate decides each
 * chip's highlight, and onTipSelected receives the chosen DriverTip, so the caller must update its
 * own state for the highlight to move. When isEnabled is false, every chip is disabled and a muted
 * notice is shown.
 */
package net.fendevik.orderdetail.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.extensions.formatNumber
import net.fendevik.extensions.formatPriceWithCurrency
import net.fendevik.orderdetail.domain.model.DriverTip

/**
 * Both opt-ins are required because FilterChip and FlowRow are experimental APIs in their
 * libraries.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalLayoutApi::class)
@Composable
fun DriverTips(
    tipsList: List<DriverTip>,
    isSelected: (DriverTip) -> Boolean,
    currency: String,
    isEnabled: Boolean,
    onTipSelected: (DriverTip) -> Unit
) {

    // FlowRow moves chips onto a new line when they don't fit. SpaceBetween spreads the chips of
    // each line across the full width.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Each index is resolved against tipsList. An empty list draws no chips, but the disabled
        // notice can still appear.
        tipsList.indices.forEach { index ->
            val selected = isSelected(tipsList[index])
            // The label joins the formatted tipAmount with the currency string through
            // formatPriceWithCurrency. When selected, a chip gets a red border, red content and a
            // faint red fill; otherwise it gets the plain border colour.
            FilterChip(
                selected = selected,
                modifier = Modifier.padding(end = 4.dp),
                enabled = isEnabled,
                onClick = {
                    if (isEnabled) {
                        // This call is reached only while isEnabled is true, so a disabled chip
                        // never reports a selection even if a click arrives.
                        onTipSelected(tipsList[index])
                    }
                },
                content = {
                    Text(
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                        text = formatPriceWithCurrency(tipsList[index].tipAmount.formatNumber(), currency),
                        fontSize = 15.sp,
                        fontFamily = currentFontFamily,
                        textAlign = TextAlign.Center
                    )
                },
                shape = MaterialTheme.shapes.medium.copy(CornerSize(10.dp)),
                border = BorderStroke(
                    1.dp,
                    if (isSelected(tipsList[index])) ThemeColors.red else ThemeColors.border
                ),
                colors = ChipDefaults.filterChipColors(
                    backgroundColor = ThemeColors.background,
                    contentColor = ThemeColors.surfaceDark,
                    selectedBackgroundColor = ThemeColors.red.copy(alpha = 0.05f),
                    selectedContentColor = ThemeColors.red
                )
            )
        }
    }
    // The notice is emitted after the FlowRow rather than inside it, so where it lands depends on
    // the caller's parent layout.
    if (!isEnabled) {
        Text(
            text = stringResource(StringResourceIds.driverTipsDisabledMessage),
            color = ThemeColors.textMuted,
            fontSize = 12.sp
        )
    }
}
