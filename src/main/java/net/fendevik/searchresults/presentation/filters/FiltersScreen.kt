package net.fendevik.searchresults.presentation.filters

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.core.basecomponents.CheckableComponent
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.ThemeColors
import net.fendevik.extensions.navigateBack
import net.fendevik.searchresults.domain.model.FilterOption
import net.fendevik.searchresults.domain.model.SortOption
import net.fendevik.searchresults.presentation.components.filters.FilterLabel
import net.fendevik.searchresults.presentation.components.filters.FiltersTopBar
import net.fendevik.searchresults.presentation.components.filters.RadioComponent
import net.fendevik.searchresults.presentation.keywordsearch.SearchViewModel
import net.fendevik.StringResourceIds
import net.fendevik.DrawableIds

/**
 * Composable function that defines the user interface for the Filters Screen.
 *
 * Users can toggle a checkbox option, pick a sorting order and select specific filters like delivery conditions.
 *
 * **Features:**
 * - A top bar with options to clear filters or close the screen.
 * - A checkbox option with an icon.
 * - Radio buttons for selecting a sort order.
 * - Checkboxes for applying delivery-specific filters.
 * - A button that navigates back.
 *
 * @param navigator Navigator instance for managing screen transitions.
 * @param model Instance of [SearchViewModel] notified when the filters are cleared.
 */
@Destination
@Composable
fun FiltersScreen(
    navigator: DestinationsNavigator,
    model: SearchViewModel = hiltViewModel()
) {
    // Held with remember only, so the checkbox and all selections start over whenever the screen
    // leaves composition.
    val isChecked = remember { mutableStateOf(false) }
    // Built once with remember and no keys. The labels double as identities for the divider check
    // below.
    val sortOptions = remember {
        listOf(
            SortOption(
                id = "TopRated",
                title = StringResourceIds.topRated
            ),
            SortOption(
                id = "Nearest",
                title = StringResourceIds.nearest
            ),
            SortOption(
                id = "Newest",
                title = StringResourceIds.newest
            )
        )
    }
    // Null means no sort is chosen, so no radio row is selected. resetFilters restores this same
    // value.
    val selectedSort = remember { mutableStateOf<SortOption?>(null) }
    val filterOptions = remember {
        listOf(
            FilterOption(
                id = "Delivery13SR",
                title = StringResourceIds.delivery13Sr
            ),
            FilterOption(
                id = "Favourite",
                title = StringResourceIds.favourite,
            ),
            FilterOption(
                id = "FreeDelivery",
                title = StringResourceIds.freeDelivery
            )
        )
    }
    // A snapshot state list, so the contains() reads in the checkbox loop recompose when
    // toggleItem or resetFilters changes it.
    val selectedFilters = remember { mutableStateListOf<FilterOption>() }


    // A Box, so the bottom Row is drawn over the Column and pinned to the bottom edge rather than
    // placed after it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.warningColor)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    end = 20.dp
                )
        ) {
            // Clear resets state but keeps the screen open. Close only navigates back.
            FiltersTopBar(
                onClearClicked = {
                    resetFilters(isChecked, selectedSort, selectedFilters, model)
                },
                onCloseClicked = {
                    onCloseClick(navigator)
                }
            )

            FilterLabel(title = stringResource(StringResourceIds.checkboxSectionTitle))
            CheckableComponent(
                title = stringResource(id = StringResourceIds.checkboxOptionLabel),
                checked = isChecked.value,
                iconRes = DrawableIds.checkboxIcon,
                onCheckedChange = { isChecked.value = it }
            )

            FilterLabel(title = stringResource(id = StringResourceIds.sortSectionTitle))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        0.5.dp,
                        ThemeColors.errorColor,
                        RoundedCornerShape(8.dp)
                    )
                    .background(Color.White)
            ) {
                // The divider test compares labels, so sort labels must be unique. A repeated
                // "Newest" label would also lose the divider under its earlier row.
                sortOptions.forEach { option ->
                    RadioComponent(
                        sortBy = option,
                        selected = selectedSort.value,
                        onSelected = { selected -> selectedSort.value = selected }
                    )

                    // Add divider except for the last item
                    if (option.id != sortOptions.last().id) {
                        Divider(
                            modifier = Modifier
                                .padding(start = 12.dp, end = 12.dp)
                                .fillMaxWidth(),
                            color = ThemeColors.errorColor
                        )
                    }
                }
            }

            FilterLabel(title = stringResource(id = StringResourceIds.filterSectionTitle))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .border(
                        0.5.dp,
                        ThemeColors.errorColor,
                        RoundedCornerShape(8.dp)
                    )
            ) {
                // Unlike the sort list, the last-item test here uses FilterOption equality rather
                // than the label.
                filterOptions.forEach { filterOption ->
                    CheckableComponent(
                        title = stringResource(filterOption.title),
                        checked = selectedFilters.contains(filterOption),
                        onCheckedChange = {
                            toggleItem(selectedFilters, filterOption, it)
                        }
                    )
                    // Add divider except for the last item
                    if (filterOption != filterOptions.last()) {
                        Divider(
                            modifier = Modifier
                                .padding(start = 12.dp, end = 12.dp)
                                .fillMaxWidth(),
                            color = ThemeColors.errorColor
                        )
                    }
                }
            }
        }

        // Fixed 92dp bar holding the Done button, vertically centred.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(92.dp)
                .background(ThemeColors.cardColor),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Done only navigates back, the same as close.
            PrimaryButton(
                title = stringResource(StringResourceIds.doneButtonText),
                onClick = {
                    onDoneClick(navigator)
                }
            )
        }
    }
}

/**
 * Helper function to toggle the selection state of a filter option.
 *
 * If `add` is true, adds the `filterOption` to the `selectedFilters` list, indicating it is selected.
 * If `add` is false, removes the `filterOption` from the `selectedFilters` list, indicating it is deselected.
 *
 * @param selectedFilters The mutable list of currently selected filters.
 * @param filterOption The filter option to add or remove.
 * @param add Boolean flag indicating whether to add (true) or remove (false) the filter option.
 */
private fun toggleItem(
    selectedFilters: MutableList<FilterOption>,
    filterOption: FilterOption,
    add: Boolean
) {
    // This relies on the checkbox reporting the opposite of the current contains() result. add
    // does not skip duplicates, and remove drops only the first equal element.
    if (add) selectedFilters.add(filterOption)
    else selectedFilters.remove(filterOption)
}

private fun resetFilters(
    isChecked: MutableState<Boolean>,
    selectedSort: MutableState<SortOption?>,
    selectedFilters: MutableList<FilterOption>,
    model: SearchViewModel
) {
    // Puts each state holder back to its initial value from FiltersScreen: unchecked, no sort and
    // no filters.
    isChecked.value = false
    selectedSort.value = null
    // removeAll with the list itself empties it in place. The remembered snapshot list stays the
    // same instance, so the filter checkboxes read the cleared contents and recompose unchecked.
    selectedFilters.apply { removeAll(selectedFilters) }
    // Clear also reports the cleared filters through the shared view model, which is the only
    // effect here that reaches beyond this screen's local state.
    model.logRestaurantFiltersCleared()
}

private fun onCloseClick(navigator: DestinationsNavigator) {
    navigator.navigateBack()
}

private fun onDoneClick(navigator: DestinationsNavigator) {
    navigator.navigateBack()
}
