/*
 * Renders one parent variant's sub-options as a selectable list, with the chosen option's nested
 * options shown below it. The selection is stored in the view model's selectedIdsFlow, keyed by
 * the parent's variantOptionId. The list reads the selected value id from there and writes changes
 * back through selectedVariant. A launched effect sets an initial selection when the section is
 * enabled. A tap records the chosen option and, while the section is disabled, switches the nested
 * options to radio buttons.
 */
package net.fendevik.menudetails.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import net.fendevik.core.theme.ThemeColors
import net.fendevik.menudetails.domain.model.NestedParentVariantOption
import net.fendevik.menudetails.domain.model.SubNestedVariantOption
import net.fendevik.menudetails.presentation.MenuItemDetailsViewModel

@Composable
fun MenuParentNestedVariantSection(
    parentVariant: NestedParentVariantOption,
    viewModel: MenuItemDetailsViewModel,
    isExpanded: Boolean = false,
    isEnabled: Boolean = false,
    isSingleSelect: Boolean = false
) {
    // The list is rebuilt only when subVariantOption changes. A null list becomes empty, which
    // hides the header and the option rows.
    val variants = remember(parentVariant.subVariantOption) {
        derivedStateOf {
            parentVariant.subVariantOption?.toList().orEmpty()
        }
    }
    var isNestedVariantExpanded by remember {
        mutableStateOf(false)
    }
    val selectedVariants = viewModel.selectedIdsFlow.collectAsState()

    // This looks up the selected value id for this parent and is null when nothing is stored yet.
    val selectedName = selectedVariants.value[
        parentVariant.variantOptionId
    ]
    // The null fallback is a blank id, which matches no option. Wrapping it in
    // rememberUpdatedState lets the effect below read the latest id without restarting.
    val selectedVariantsName by rememberUpdatedState(selectedName ?: "")

    // The effect reruns only when isEnabled or parentVariant changes. When the section is
    // disabled, it computes a value but sends nothing.
    LaunchedEffect(isEnabled, parentVariant) {

        // An expanded or single-select section forces the first option, or a blank id if the list
        // is empty. Otherwise the effect re-sends the current selection.
        val variantToSelect = if (isExpanded || isSingleSelect) {
            variants.value.firstOrNull()?.variantOptionValueId.orEmpty()
        } else {
            selectedVariantsName
        }
        if (isEnabled) {
            viewModel.selectedVariant(
                parentVariant,
                variantToSelect,
                isEnabled,
                isSingleSelect
            )
        }
    }

    // Unlike the effect's call, this call passes an extra true argument to selectedVariant.
    fun onVariantChecked(variant: SubNestedVariantOption) {
        viewModel.selectedVariant(
            parentVariant,
            variant.variantOptionValueId,
            isEnabled,
            isSingleSelect,
            true
        )
        if (!isEnabled) {
            // This is local composition state. Once it is set, nothing here resets it to false.
            isNestedVariantExpanded = true
        }
    }

    Column {
        if (variants.value.isNotEmpty()) {
            SectionName(
                name = parentVariant.variantOptionName,
                isRequired = true
            )

            Column(
                Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(ThemeColors.background)
            ) {
                variants.value.forEachIndexed { index, variant ->
                    key(variant.variantOptionValueId + index) {
                        val isChecked = selectedVariantsName == variant.variantOptionValueId
                        MenuSubVariantItem(
                            variantItem = variant,
                            isSelected = isChecked,
                            onMenuItemVariantChange = {
                                onVariantChecked(variant)
                            }
                        )
                    }
                    // Dividers go only between rows, so three options get two dividers.
                    if (index != variants.value.lastIndex) {
                        Divider(
                            modifier = Modifier.padding(horizontal = 10.dp),
                            color = ThemeColors.dividerColor,
                            thickness = 1.dp
                        )
                    }
                }
            }
        }

        // This searches the raw subVariantOption list. The nested section appears only when the
        // selected option has nested options.
        val selectedSubVariant =
            parentVariant.subVariantOption?.find { it.variantOptionValueId == selectedVariantsName }
        val nestedVariants = selectedSubVariant?.nestedParentVariantOptions
        nestedVariants?.let {
            Spacer(Modifier.height(16.dp))
            // Nested options use radio buttons only after a tap while disabled. Arrow placement
            // follows isEnabled.
            MenuSubNestedVariantSection(
                nestedOptions = it.toList(),
                viewModel = viewModel,
                isRadioButton = isNestedVariantExpanded,
                isArrowInLeft = isEnabled
            )
        }
    }
}
