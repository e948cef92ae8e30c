/*
 * Builds the scrollable body of the menu item details screen as a lazy list of card sections. The
 * composable reads the item, sizes, packages, option values and selected size from the view
 * model's state holders and passes them to a LazyListScope extension. That extension adds one list
 * entry per non-empty section in a fixed order: fendevik entries, sizes, packages, the selected
 * size's menu options, then choices. Each card draws its rows in a rounded surface column with
 * dividers between them, and every row composable gets the view model so it can report selections.
 */
package net.fendevik.addtocart.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.fendevik.StringResourceIds
import net.fendevik.addtocart.domain.entities.MenuItemDetailsV2
import net.fendevik.addtocart.domain.entities.OptionValue
import net.fendevik.addtocart.domain.entities.Package
import net.fendevik.addtocart.domain.entities.Size
import net.fendevik.addtocart.presentation.MenuDetailsViewModel
import net.fendevik.core.theme.ThemeColors

@Composable
fun FendevikMenuItemDetailsList(
    viewModel: MenuDetailsViewModel,
    lazyListState: LazyListState
) {
    // These values are read once per composition and passed down as plain values, so addSections
    // never touches the view model's state holders directly.
    val uiState = viewModel.menuItemDetailsState.value
    val menuItem = uiState.menuItemDetails
    val sizes = viewModel.sizesState.value
    val packages = viewModel.packageListState.value
    val optionValues = viewModel.optionValuesState.value
    val selectedSize = viewModel.selectedSizeState.value

    // The 150.dp bottom content padding lets the last section scroll that far above the list's
    // bottom edge.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 10.dp, end = 10.dp),
        state = lazyListState,
        contentPadding = PaddingValues(bottom = 150.dp)
    ) {
        addSections(
            menuItem = menuItem,
            sizes = sizes,
            packages = packages,
            selectedSize = selectedSize,
            viewModel = viewModel,
            optionValues = optionValues
        )

    }


}

/**
 * Nothing is added when menuItem is null, so the list stays empty. The order of the blocks below
 * sets the order of the sections on screen.
 */
private fun LazyListScope.addSections(
    selectedSize: Size,
    menuItem: MenuItemDetailsV2?,
    sizes: List<Size>,
    packages: List<Package>,
    optionValues: List<OptionValue>,
    viewModel: MenuDetailsViewModel
) {
    if (menuItem != null) {
        // A null or empty fendevik list skips this section entirely.
        menuItem.fendevik?.let { fendevik ->
            if (fendevik.isNotEmpty()) {
                item {
                    SectionName(stringResource(StringResourceIds.fendevikSectionTitle), true)
                    Column(
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(ThemeColors.surface)
                    ) {
                        menuItem.fendevik.forEach { menu ->
                            TypeItem(menu, viewModel)
                            // A row gets a divider after it unless it equals the list's last
                            // element. With rows [A, B, A], only B is followed by a divider.
                            if (menu != menuItem.fendevik.last()) {
                                Divider(
                                    modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                                    color = ThemeColors.divider,
                                    thickness = 1.dp
                                )
                            }
                        }
                    }
                }
            }
        }

        // The sizes section is hidden when there are no sizes. Each SizeItem receives the view
        // model, which owns the selection reflected in selectedSize.
        if (sizes.isNotEmpty()) {
            item {
                SectionName(stringResource(StringResourceIds.sizesSectionTitle), true)

                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(ThemeColors.surface)
                ) {
                    sizes.forEach { size ->
                        SizeItem(size, viewModel)
                        if (size != sizes.last()) {
                            Divider(
                                modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                                color = ThemeColors.divider,
                                thickness = 1.dp
                            )
                        }
                    }
                }

            }
        }

        if (packages.isNotEmpty()) {
            item {
                SectionName(stringResource(StringResourceIds.packagesSectionTitle), true)
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(ThemeColors.surface)
                ) {

                    packages.forEach { item ->
                        packageItem(item, viewModel)
                        if (item != packages.last()) {
                            Divider(
                                modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                                color = ThemeColors.divider,
                                thickness = 1.dp
                            )
                        }
                    }
                }
            }
        }
        // When the selected size has a menuOptions list, each option becomes its own lazy item.
        // Its key joins the index and the id, with a null id written as 0, so two options with the
        // same or missing id still get distinct keys such as "0-0" and "1-0".
        if (selectedSize.menuOptions.isNotEmpty())
            itemsIndexed(
                selectedSize.menuOptions,
                key = { index, item -> "$index-${item.id ?: 0}" }
            ) { _, option ->
                MenuOptionsSection(
                    viewModel,
                    option,
                    option.optionValues ?: emptyList()
                )
            }
        else if (selectedSize.menuOption != null && optionValues.isNotEmpty()) {
            // This fallback runs only when menuOptions is empty and the optionValues state is
            // non-empty. The rows still come from menuOption.optionValues, so if that is null the
            // item renders nothing.
            item {
                selectedSize.menuOption.optionValues?.let { optionValuesList ->
                    MenuOptionsSection(viewModel, selectedSize.menuOption, optionValuesList)
                }
            }
        }

        // Choices are hidden when the list is null or empty, or when it holds exactly one choice
        // with an empty name. Two choices where one is blank still show the section.
        if (!menuItem.choices.isNullOrEmpty() && (menuItem.choices.size != 1 || menuItem.choices[0].choiceName != "")) {
            item {
                SectionName(stringResource(StringResourceIds.choicesSectionTitle), false)
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(ThemeColors.surface),

                    ) {
                    menuItem.choices.forEach { item ->
                        if (item.choiceName != "")
                            // A choice with an empty name gets no row, but the divider after it is
                            // still drawn unless it equals the last choice.
                            ChoicesItem(item, viewModel)
                        if (item != menuItem.choices.last()) {
                            Divider(
                                modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                                color = ThemeColors.divider,
                                thickness = 1.dp
                            )
                        }

                    }
                }

            }
        }
    }
}
