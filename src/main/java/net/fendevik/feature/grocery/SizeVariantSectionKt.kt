/*
 * Lists a grocery item's size variants under a section title, one row each with a name, optional
 * price lines and a radio button. The row matching selectedSize is marked, and choosing another
 * row wraps its option in MenuSizeChanged for onMenuItemDetailsEvents. Taps on the already
 * selected row send nothing.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.TextK
import com.fendevik.evolv.components.radioButton.RadioButton
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
fun SizeVariantSection(
    sizeVariantOptionsForUI: List<GrocerySubVariantOption>,
    selectedSize: GrocerySubVariantOption?,
    onMenuItemDetailsEvents: (Action) -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = EvolvTheme.spacing.medium),
        verticalArrangement = Arrangement.Top,
    ) {
        SectionTitle(
            stringResource(R.string.customizable_details_product_custom_size_title),
            true
        )
        // Keys combine optionId and index, e.g. "a+2", so two options sharing an optionId still
        // get distinct keys.
        sizeVariantOptionsForUI.forEachIndexed { index, variantOption ->
            key("${variantOption.optionId}+$index") {
                // Equality decides the mark; a null selectedSize leaves every row unselected.
                val isSelected = selectedSize == variantOption
                val sendMenuItemEvent = {
                    sendMenuItemEvent(onMenuItemDetailsEvents, variantOption)
                }
                MenuSizeItem(
                    sizeItem = variantOption,
                    isSelected = isSelected,
                    onSizeItemChange = sendMenuItemEvent,
                    calculatedSizePrice = variantOption.sizePriceWithCurrency
                )
            }
        }
    }
}

private fun sendMenuItemEvent(
    onMenuItemDetailsEvents: (Action) -> Unit,
    sizeItem: GrocerySubVariantOption
) {
    // Converts the option into the MenuSizeChanged action the caller's handler expects.
    onMenuItemDetailsEvents(MenuSizeChanged(sizeItem))
}

@Composable
fun MenuSizeItem(
    sizeItem: GrocerySubVariantOption,
    isSelected: Boolean,
    onSizeItemChange: () -> Unit,
    calculatedSizePrice: String
) {
    // Background precedes the bottom padding so it fills that strip, while clickable follows it,
    // so taps on the strip do not select the row.
    Row(
        modifier = Modifier
            .background(color = EvolvTheme.colors.surface.quaternary.value)
            .padding(bottom = EvolvTheme.spacing.large)
            .clickable { invokeIfUnavailable(isSelected, onSizeItemChange) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Caps the label width at screen width over 1.4, e.g. 360 dp gives about 257 dp, leaving
        // room for the price and radio button.
        Column(
            modifier = Modifier
                .widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.4).dp)
                .align(Alignment.CenterVertically)
        ) {
            TextK(
                text = sizeItem.variantOptionValueName,
                color = EvolvTheme.colors.content.primary.color,
                maxLines = 2,
                style = EvolvTheme.typography.label.primary,
            )
            // The price line appears only when price is not exactly 0.0.
            if (sizeItem.price != 0.0) {
                TextK(
                    text = stringResource(R.string.size_price, sizeItem.price),
                    modifier = Modifier.padding(end = 4.dp),
                    color = EvolvTheme.colors.content.secondary.color,
                    style = EvolvTheme.typography.text.paragraph.small,
                )
            }
        }
        Spacer(modifier = Modifier.weight(1f))
        // The formatted size price is drawn only when non-empty.
        if (calculatedSizePrice != "") {
            TextK(
                text = calculatedSizePrice,
                color = EvolvTheme.colors.content.primary.color,
                style = EvolvTheme.typography.text.paragraph.regular,
            )
        }
        RadioButton(
            selected = isSelected,
            onClick = { invokeIfNotSelected(isSelected, onSizeItemChange) },
            enabled = true
        )
    }
}

/**
 * Radio-button guard: re-tapping the selected size sends nothing.
 */
private fun invokeIfNotSelected(
    isSelected: Boolean,
    onSizeItemChange: () -> Unit
) {
    if (!isSelected) {
        onSizeItemChange()
    }
}

/**
 * Row-click guard, same check as invokeIfNotSelected: onClick runs only for an unselected row.
 */
private fun invokeIfUnavailable(
    isSelected: Boolean,
    onClick: () -> Unit
) {
    if (!isSelected) {
        onClick()
    }
}
