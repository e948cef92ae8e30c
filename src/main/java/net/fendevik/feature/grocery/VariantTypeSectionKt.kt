/*
 * Renders a mandatory header followed by one selectable row per parent variant, each with its name
 * and a radio button. Both the row click and the radio button go through a guard that forwards a
 * tap only when its variant is not already selected, so tapping the current variant sends nothing.
 * VariantTypeSection turns each forwarded tap into a MenuVariantTypeChangedEvent for its action
 * handler.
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
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.components.radioButton.EvolvRadioButton
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Used by the row click. It returns without calling back when the row is already selected, so
 * repeat taps on it are ignored.
 */
private fun onVariantClickEvent(
    isSelected: Boolean,
    onMenuItemVariantChange: (UIParentVariant) -> Unit,
    it: UIParentVariant
) {
    if (!isSelected) onMenuItemVariantChange(it)
}

/**
 * Used by the radio button, with the same rule, so tapping a selected button cannot unselect it.
 */
private fun onVariantUnselectedEvent(
    isSelected: Boolean,
    onMenuItemVariantChange: (UIParentVariant) -> Unit,
    it: UIParentVariant
) {
    if (!isSelected) onMenuItemVariantChange(it)
}

@Composable
fun VariantTypeSection(
    variantTypeListForUI: List<UIParentVariant>,
    selectedVariant: UIParentVariant?,
    onMenuItemDetailsEvents: (GroceryAction) -> Unit
) {
    Column(
        modifier = Modifier.padding(EvolvTheme.spacing.sectionHorizontal, 0.dp)
    ) {
        SectionHeader(
            text = stringResource(R.string.type),
            isMandatory = true,
        )
        // The key combines each variant's id with its index, so moving a variant to another
        // position gives it a different key.
        variantTypeListForUI.forEachIndexed { index, variant ->
            key(variant.id + index) {
                // Selection is decided by equality with selectedVariant, so a null selection
                // leaves every row unselected.
                val isSelected = selectedVariant == variant
                // The callback ignores its argument and sends the loop's own variant in the event.
                MenuVariantItem(
                    variantItem = variant,
                    isSelected = isSelected,
                    onMenuItemVariantChange = { onMenuItemDetailsEvents(MenuVariantTypeChangedEvent(variant)) }
                )
            }
        }
    }
}

@Composable
fun MenuVariantItem(
    variantItem: UIParentVariant,
    isSelected: Boolean,
    onMenuItemVariantChange: (UIParentVariant) -> Unit
) {
    Row(
        modifier = Modifier
            .background(EvolvTheme.colors.background.primary.value)
            .padding(bottom = EvolvTheme.spacing.itemBottom)
            .clickable { onVariantClickEvent(isSelected, onMenuItemVariantChange, variantItem) },
        horizontalArrangement = Arrangement.Start
    ) {
        // The text column is capped at the screen width in dp divided by 1.4. For example, a 360
        // dp screen gives about 257 dp.
        val dynamicWidth = (LocalConfiguration.current.screenWidthDp / 1.4).dp
        Column(
            Modifier
                .widthIn(max = dynamicWidth)
                .align(Alignment.CenterVertically)
        ) {
            Row(horizontalArrangement = Arrangement.SpaceAround) {
                Text(
                    text = variantItem.variantOptionName,
                    modifier = Modifier.padding(end = EvolvTheme.spacing.textEnd),
                    color = EvolvTheme.colors.content.secondary.color,
                    maxLines = 2,
                    style = EvolvTheme.typography.body.regular
                )
            }
        }
        // The weighted spacer takes up the free width, which pushes the radio button to the end of
        // the row.
        Spacer(Modifier.weight(1f))
        EvolvRadioButton(
            selected = isSelected,
            onSelectionChange = { onVariantUnselectedEvent(isSelected, onMenuItemVariantChange, variantItem) },
            enabled = true
        )
    }
}
