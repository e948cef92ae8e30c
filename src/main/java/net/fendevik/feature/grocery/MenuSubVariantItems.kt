/*
 * Renders one selectable sub-variant row with its name, optional calories and price, and a radio
 * button. Tapping the row or the radio button goes through the same guard. A tap marks the option
 * selected and notifies the caller, while a tap on an already selected option does nothing, so
 * options are never deselected here. Calories and price are hidden whenever the option has nested
 * parent variant options.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.components.radioButton.RadioButton
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
fun MenuSubVariantItem(variantItem: NestedVariantOption, onMenuItemVariantChange: () -> Unit) {
    // Background is applied before padding and clickable after it, so the large bottom spacing is
    // painted with the surface color but does not respond to taps.
    Box(
        modifier = Modifier
            .background(color = EvolvTheme.colors.surface.primary.color)
            .padding(bottom = EvolvTheme.spacing.large)
            .clickable { invokeIfNotHandled(variantItem, onMenuItemVariantChange) }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = EvolvTheme.spacing.small, bottom = EvolvTheme.spacing.small),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier
                    .widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.4).dp)
                    .align(Alignment.CenterVertically)
            ) {
                Text(
                    text = variantItem.name,
                    color = EvolvTheme.colors.content.primary.color,
                    maxLines = 2,
                    style = EvolvTheme.typography.body.bold
                )
                val calories = variantItem.calories

                if (
                    variantItem.nestedParentVariantOptions == null &&
                    calories != 0.0
                ) {
                    // toInt truncates, so 120.9 calories shows as 120.
                    val caloriesWithUnit =
                        stringResource(R.string.calories_value, calories.toInt())
                    Text(
                        text = caloriesWithUnit,
                        color = EvolvTheme.colors.content.secondary.color,
                        style = EvolvTheme.typography.caption.small.bold
                    )
                }
            }

            // The weighted spacer takes the free space and pushes the price and radio button
            // toward the end of the row.
            Spacer(modifier = Modifier.weight(0.3f))
            if (variantItem.nestedParentVariantOptions == null &&
                variantItem.priceWithCurrencyPrice.isNotBlank()
            ) {
                // Width is capped at 100dp, and the end padding separates the price from the radio
                // button.
                Text(
                    text = variantItem.priceWithCurrencyPrice,
                    modifier = Modifier
                        .widthIn(max = 100.dp)
                        .padding(end = EvolvTheme.spacing.large),
                    color = EvolvTheme.colors.content.primary.color,
                    style = EvolvTheme.typography.caption.small.regular
                )
            }
            RadioButton(
                selected = variantItem.isSelected,
                onClick = { invokeOnceOnSelect(variantItem, onMenuItemVariantChange) },
                enabled = true
            )
        }
    }
}

/**
 * Sets the option's isSelected flag before calling back, so the caller sees the new state. An
 * already selected option is left untouched and no callback fires.
 */
private fun invokeIfNotHandled(
    variantItem: NestedVariantOption, onMenuItemVariantChange: () -> Unit
) {
    if (variantItem.isSelected.not()) {
        variantItem.isSelected = true
        onMenuItemVariantChange()
    }
}

/**
 * Same guard as invokeIfNotHandled, used by the radio button so both tap targets behave alike.
 */
private fun invokeOnceOnSelect(
    variantItem: NestedVariantOption, onMenuItemVariantChange: () -> Unit
) {
    if (variantItem.isSelected.not()) {
        variantItem.isSelected = true
        onMenuItemVariantChange()
    }
}
