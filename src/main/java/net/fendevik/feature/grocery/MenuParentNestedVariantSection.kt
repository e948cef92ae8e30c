/*
 * Renders a variant option group, then the nested groups of its selected sub-option, which are
 * handed to menuSubNestedVariantSection with the same callback. MenuNestedVariantSection is the
 * nullable entry point: it adds an optional divider and passes only the chosen option's id upward,
 * dropping the parent. Selection state is read from the isSelected flags in the data, and a click
 * only reports a variantOptionValueId.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
fun MenuNestedVariantSection(
    parentVariant: UINestedParentVariantOption?,
    updateNestedVariantSelection: (String) -> Unit,
    showDivider: Boolean,
) {
    // When the parent variant is null, nothing is drawn, not even the divider.
    parentVariant?.let {
        MenuParentNestedVariantSection(it) { parentVariant, selectedOption ->
            updateNestedVariantSelection(selectedOption)
        }
        if (showDivider) GroceryHorizontalDivider()
    }
}

@Composable
fun MenuParentNestedVariantSection(
    parentVariant: UINestedParentVariantOption,
    updateNestedVariantSelection: (UINestedParentVariantOption, String) -> Unit,
) {
    // Only the first selected sub-option counts. If none is selected, the nested list below is
    // empty.
    val selectedVariant = parentVariant.subVariantOption?.firstOrNull { it.isSelected }
    // Copies the sub-options into a list that is recomputed when the subVariantOption reference
    // changes. A null list becomes empty.
    val optionVariantList = remember(parentVariant.subVariantOption) {
        derivedStateOf { parentVariant.subVariantOption.orEmpty().toList() }
    }
    val nestedVariantList by
        rememberUpdatedState(selectedVariant?.nestedParentVariantOptions?.toList() ?: listOf())


    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = EvolvTheme.spacing.medium,
                vertical = 0.dp
            )
        ) {
            SectionName(
                name = parentVariant.variantOptionName,
                isSelected = true,
            )
            if(optionVariantList.value.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(color = EvolvTheme.colors.surface.secondary.base)
                ) {
                    // The key is the value id with the index appended as text; for example, id "x"
                    // at index 2 gives "x2".
                    optionVariantList.value.forEachIndexed { index, option ->
                        key(option.variantOptionValueId + index) {
                            MenuSubVariantItem(option = option) {
                                updateNestedVariantSelection(parentVariant, option.variantOptionValueId)
                            }
                        }
                    }
                }
            }
        }
        // The divider appears only when the selected option has nested groups, and separates them
        // from this group.
        if (nestedVariantList.isNotEmpty())
            GroceryHorizontalDivider()
        menuSubNestedVariantSection(nestedVariantList, updateNestedVariantSelection)
    }
}
