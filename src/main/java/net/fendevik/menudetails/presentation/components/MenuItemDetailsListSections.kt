/*
 * Renders the scrollable body of a menu item details screen as one LazyColumn of sections. Each
 * list it shows is held in a remembered derivedStateOf and read through the small private getters
 * at the end of the file. Each state is keyed either on a MenuItemDetails property or on a view
 * model state value. Variant, size or nested variant sections come first, then modifier groups
 * from the view model, then option groups from the item. Taps go back to the view model through
 * selectItemVariant and selectSize, and the view model's selected states decide which row shows as
 * selected.
 */
package net.fendevik.menudetails.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.menudetails.domain.model.MenuItemDetails
import net.fendevik.menudetails.presentation.MenuItemDetailsViewModel

/**
 * The caller owns lazyListState, so it keeps the scroll position and can read or move it.
 * menuItemDetails supplies the item's own lists, while viewModel supplies sizes, modifier groups
 * and all selection state.
 */
@Composable
fun MenuItemDetailsListSections(
    viewModel: MenuItemDetailsViewModel,
    lazyListState: LazyListState,
    menuItemDetails: MenuItemDetails,
) {
    // When modifiersList changes to a new value, remember drops this derived state and builds a
    // new one for the new list.
    val optionGroupsState = remember(menuItemDetails.modifiersList) {
        derivedStateOf { getOptionGroups(menuItemDetails) }
    }

    // This uses the same pattern for variant types. If this list is empty and there is no nested
    // option, the variant, size and view model modifier sections are all hidden.
    val variantSectionsState = remember(menuItemDetails.parentVariantTypesListForUI) {
        derivedStateOf { getVariantSections(menuItemDetails) }
    }
    // Reading sizes.value as the key subscribes this composable to it, so a new sizes list
    // rebuilds the derived state.
    val sizeVariantListState = remember(viewModel.sizes.value) {
        derivedStateOf { getSizeVariantList(viewModel) }
    }
    // The key is the view model's current modifier group list, so a new value from the view model
    // rebuilds this state.
    val parentVariantsState = remember(viewModel.variantModifiersState.value) {
        derivedStateOf { getParentVariants(viewModel) }
    }
    // This is rebuilt when nestedParentVariantOption, the remember key and the value it reads,
    // changes.
    val nestedVariantOptionState = remember(menuItemDetails.nestedParentVariantOption) {
        derivedStateOf { getNestedVariant(menuItemDetails) }
    }

    // Sections are added in the fixed order of the blocks below, so their order on screen follows
    // this code and not any field in the data.
    LazyColumn(
        modifier = Modifier
            .padding(horizontal = 10.dp)
            .fillMaxWidth(),
        state = lazyListState,
        contentPadding = PaddingValues(bottom = 150.dp)
    ) {
        // Sizes and view model modifier groups appear only inside this block. An item with sizes
        // but with neither variant types nor a nested option shows no size section.
        if (variantSectionsState.value.isNotEmpty() || nestedVariantOptionState.value != null) {
            // With the flag on, the nested variant section replaces the separate variant and size sections.
            if (FeatureFlags.isRemoteFeature06) {
                // When the flag is on but the nested option is null, this branch adds nothing,
                // even if variant types exist.
                nestedVariantOptionState.value?.let { nestedVariant ->
                    item {
                        MenuParentNestedVariantSection(
                            parentVariant = nestedVariant,
                            viewModel = viewModel
                        )
                    }
                }
            } else {
                if (variantSectionsState.value.isNotEmpty()) {
                    // The whole variant group is a single lazy item, so the title and all rows are
                    // composed together and not one by one.
                    item {
                        SectionName(name = stringResource(id = StringResourceIds.menuItemVariantsTitle), isRequired = true)
                        Column(
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .background(ThemeColors.sectionBackgroundColor),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The key ties each row's remembered state to the variant id and its
                            // position, so replacing or reordering variants does not carry state
                            // over to the wrong row.
                            variantSectionsState.value.forEachIndexed { index, variant ->
                                key(variant.id + index) {
                                    // The row counts as selected when it equals the view model's
                                    // selected variant, and a tap passes the variant to
                                    // selectItemVariant.
                                    MenuVariantItem(
                                        variantItem = variant,
                                        isSelected = viewModel.selectedVariantState.value == variant,
                                        onMenuItemVariantChange = viewModel::selectItemVariant,
                                    )
                                }
                                // Dividers go only between rows: with three variants, indices 0
                                // and 1 get one and index 2 does not.
                                if (index != variantSectionsState.value.lastIndex) {
                                    Divider(
                                        color = ThemeColors.dividerColor,
                                        thickness = 1.dp,
                                        modifier = Modifier.padding(horizontal = 10.dp)
                                    )
                                }
                            }
                        }
                    }
                }

                if (sizeVariantListState.value.isNotEmpty()) {
                    item {
                        SectionName(name = stringResource(id = StringResourceIds.menuItemSizesTitle), isRequired = true)
                        Column(
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .background(ThemeColors.sectionBackgroundColor),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            sizeVariantListState.value.forEachIndexed { index, variant ->
                                key("${variant.variantOptionValueId}+$index") {
                                    // Each size's displayed price comes from the view model's
                                    // getSizePrice and not from the size object itself.
                                    MenuSizeItem(
                                        sizeItem = variant,
                                        isSelected = viewModel.selectedSizeState.value == variant,
                                        onSizeItemChange = viewModel::selectSize,
                                        calculatedSizePrice = viewModel.getSizePrice(variant)
                                    )
                                    // Unlike the variant list, this divider sits inside the key
                                    // block, so it belongs to its row's keyed group. It is still
                                    // drawn between rows only.
                                    if (index != sizeVariantListState.value.lastIndex) {
                                        Divider(
                                            color = ThemeColors.dividerColor,
                                            thickness = 1.dp,
                                            modifier = Modifier.padding(horizontal = 10.dp)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (parentVariantsState.value.isNotEmpty()) {
                // The index prefix keeps keys unique when two groups have the same string form.
                // String keys also let LazyColumn save them across recreation.
                itemsIndexed(parentVariantsState.value, key = { index, item ->
                    "${index}.${item}"
                }) { index, item ->
                    if (item.modifierOptions.isNotEmpty()) {
                        // These groups pass checkMinimum as true, while the item's option groups
                        // below pass false. A group with no options still takes an item slot but
                        // draws nothing.
                        MenuModifiersSection(
                            viewModel = viewModel,
                            menuItemModifier = item,
                            checkMinimum = true
                        )
                    }
                }
            }
        }

        if (optionGroupsState.value.isNotEmpty()) {
            // The item's option groups come last and are shown whether or not any variant section
            // was added. Each key joins the group id with its index.
            itemsIndexed(optionGroupsState.value, key = { index, item ->
                "${item.id} + $index"
            }) { index, item ->
                if (item.modifierOptions.isNotEmpty()) {
                    MenuModifiersSection(
                        viewModel = viewModel,
                        menuItemModifier = item,
                        checkMinimum = false
                    )
                }
            }
        }
    }
}

/**
 * Returns the item's option groups unchanged, so the derived state holds exactly
 * menuItemDetails.modifiersList.
 */
private fun getOptionGroups(
    menuItemDetails: MenuItemDetails,
) = menuItemDetails.modifiersList

/**
 * Reads the view model state's value, so when called inside derivedStateOf this read is tracked by
 * the snapshot system.
 */
private fun getParentVariants(
    viewModel: MenuItemDetailsViewModel,
) = viewModel.variantModifiersState.value

/**
 * A null result here means the nested variant section is skipped.
 */
private fun getNestedVariant(
    menuItemDetails: MenuItemDetails,
) = menuItemDetails.nestedParentVariantOption

private fun getVariantSections(
    menuItemDetails: MenuItemDetails,
) = menuItemDetails.parentVariantTypesListForUI

/**
 * Reads the sizes state value directly, so the derived state follows the view model's current size
 * list.
 */
private fun getSizeVariantList(
    viewModel: MenuItemDetailsViewModel,
) = viewModel.sizes.value
