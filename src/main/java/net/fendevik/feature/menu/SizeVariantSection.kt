package net.fendevik.feature.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.components.radioButton.RadioButton
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Lists size options as radio rows. The caller owns the selection and gets each change as a
 * SizeSelectedEvent.
 */
@Composable
fun SizeVariantSection(
    sizeVariantOptionsForUI: List<SizeVariantOption>,
    selectedSizeVariant: SizeVariantOption?,
    onMenuItemDetailsEvents: (MenuEvent) -> Unit
) {


    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(horizontal = EvolvTheme.spacing.medium)
    ) {

        SectionName(
            name = stringResource(R.string.size),
            sectionIsVisible = true
        )

        sizeVariantOptionsForUI.forEachIndexed { index, sizeItem ->
            // The position keeps keys distinct when ids repeat
            val id = "${sizeItem.variantOptionValueId}+$index"

            // Keys tie each row's remembered lambdas to its own id and index. For example, id 7 at
            // positions 0 and 2 gives the keys "7+0" and "7+2".
            key(id) {
                // Compared with ==, so a null selection leaves every row unselected.
                val isSelected = selectedSizeVariant == sizeItem
                // The remembered callback is rebuilt only when the handler or the item changes.
                MenuSizeItem(
                    sizeItem,
                    isSelected,
                    onSizeItemChange = remember(onMenuItemDetailsEvents, sizeItem) {
                        { onMenuItemDetailsEvents(SizeSelectedEvent(sizeItem)) }
                    },
                    calculatedSizePrice = sizeItem.calculatedPrice,
                )
            }
        }
    }
}

@Composable
fun MenuSizeItem(
    sizeItem: SizeVariantOption,
    isSelected: Boolean,
    onSizeItemChange: () -> Unit,
    calculatedSizePrice: String
) {
    Row(
        Modifier
            .background(EvolvTheme.colors.background.surface.primary)
            .padding(bottom = EvolvTheme.spacing.small)
            .clickable(onClick = remember(isSelected, onSizeItemChange) {
                {
                    // Tapping the size that is already selected sends no event, so no duplicate
                    // SizeSelectedEvent goes out.
                    if (!isSelected) {
                        onSizeItemChange()
                    }
                }
            }),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Width is capped at screen width / 1.4. For example, a 360dp screen gives about 257dp,
        // which leaves room for the price and the radio.
        Column(
            modifier = Modifier
                .widthIn(max = (LocalConfiguration.current.screenWidthDp / 1.4).dp)
                .align(Alignment.CenterVertically)
        ) {
            Text(
                text = sizeItem.variantOptionValueName,
                color = MenuThemeColors.getThemeColor(EvolvTheme),
                maxLines = 2,
                style = EvolvTheme.typography.title.small
            )
            // A calorie value of 0.0 hides the calories line.
            if (sizeItem.calories.value != 0.0)
                Text(
                    text = stringResource(R.string.cals, sizeItem.calories.value),
                    modifier = Modifier.padding(end = 4.dp),
                    color = EvolvTheme.colors.text.subtle.primary,
                    style = EvolvTheme.typography.paragraph.small.regular
                )
        }
        // The weighted spacer pushes the price and radio to the end of the row.
        Spacer(modifier = Modifier.weight(1f))
        // An empty price string hides the price.
        if (calculatedSizePrice != "") {
            Text(
                text = calculatedSizePrice,
                color = MenuThemeColors.getThemeColor(EvolvTheme),
                style = EvolvTheme.typography.paragraph.small.emphasized
            )
        }
        RadioButton(
            selected = isSelected,
            onClick = remember(isSelected, onSizeItemChange) {
                {
                    // Same guard as the row click, so the radio and the row act alike.
                    if (!isSelected) {
                        onSizeItemChange()
                    }
                }
            },
            enabled = true
        )
    }
}
