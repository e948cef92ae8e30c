/*
 * Renders a required option group for a nested variant and, below it, the nested groups of
 * whichever option is currently selected. MenuNestedVariantSection is the entry point: it skips a
 * null parent, adapts a callback that takes only the option id, and can add a trailing divider.
 * MenuParentNestedVariantSection lists the parent's sub-options as MenuSubVariantItem rows, and a
 * tap reports the parent and the option's variantOptionId upward. It holds no selection of its
 * own, so which nested groups show depends on the selected flags in the parentVariant passed back
 * in.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * A null subVariantOption gives an empty list, which hides the header and the option rows.
 */
private fun UINestedParentVariantOption.toOptionList(): List<NestedVariantOption> {
    return subVariantOption?.toList() ?: emptyList()
}

/**
 * Reports the option's variantOptionId, not its display name, together with the parent.
 */
private fun invokeOptionSelected(
    onSelected: (UINestedParentVariantOption, String) -> Unit,
    parentVariant: UINestedParentVariantOption,
    option: NestedVariantOption,
) {
    onSelected(parentVariant, option.variantOptionId)
}

/**
 * Drops the parent and forwards only the selected id, so callers that need just the id can use the
 * two-argument section.
 */
private fun notifyNestedOptionSelected(
    onSelected: (String) -> Unit,
    parentVariant: UINestedParentVariantOption,
    selectedOption: String
) {
    onSelected(selectedOption)
}

@Composable
public fun MenuParentNestedVariantSection(
    parentVariant: UINestedParentVariantOption,
    updateNestedVariantSelection: (UINestedParentVariantOption, String) -> Unit
) {
    // The remembered list is rebuilt only when the subVariantOption reference changes.
    val currentOptions by remember(parentVariant.subVariantOption) {
        derivedStateOf { parentVariant.toOptionList() }
    }

    // Nested groups come from the first option flagged selected; with no selection or no options
    // this is empty, so only the parent group shows.
    val nestedVariants by rememberUpdatedState(
        parentVariant.subVariantOption
            ?.firstOrNull { it.selected }
            ?.nestedParentVariantOptions
            ?.toList()
            .orEmpty()
    )

    Column {
        Column(
            modifier = Modifier.padding(
                horizontal = EvolvTheme.spacing.medium
            )
        ) {
            // The required header and the rows appear only when the parent has options.
            if (currentOptions.isNotEmpty()) {
                SectionName(
                    name = parentVariant.variantOptionName,
                    isRequired = true
                )

                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(EvolvTheme.colors.surface.primary.color)
                ) {
                    currentOptions.forEachIndexed { index, option ->
                        key("${option.variantOptionName}$index") {
                            MenuSubVariantItem(
                                variantItem = option,
                                onMenuItemVariantChange = {
                                    invokeOptionSelected(
                                        onSelected = updateNestedVariantSelection,
                                        parentVariant = parentVariant,
                                        option = option
                                    )
                                }
                            )
                        }
                    }
                }
            }
        }

        // The divider separates the parent rows from the nested groups, so it is drawn only when
        // nested groups exist.
        if (nestedVariants.isNotEmpty()) {
            MenuHorizontalDivider()
        }

        // Called even with an empty list, and given the same two-argument callback as the parent
        // rows.
        MenuSubNestedVariantSection(
            variantOptions = nestedVariants,
            updateNestedVariantSelection = updateNestedVariantSelection
        )
    }
}


@Composable
public fun MenuNestedVariantSection(
    parentVariant: UINestedParentVariantOption?,
    updateNestedVariantSelection: (String) -> Unit,
    showDivider: Boolean,
) {
    // A null parent renders nothing, including the divider.
    if (parentVariant != null) {
        MenuParentNestedVariantSection(parentVariant) { variant, selectedOption ->
            notifyNestedOptionSelected(updateNestedVariantSelection, variant, selectedOption)
        }

        if (showDivider) {
            MenuHorizontalDivider()
        }
    }
}
