/*
 * Builds the flag sheet body and turns each Header action into an event for onFlagValueChange.
 * Edited text becomes a SearchQueryEvent, a filter pick becomes a FlagValueWrapper, and refresh
 * sends ObserveStates.
 */
package net.fendevik.core.flagvent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * This shows a search and filter header above either the flag list or an empty view. Every user
 * action leaves as a FlagValueBase event through onFlagValueChange.
 */
@Composable
internal fun FeatureFlagsSheetContent(
    flags: List<FeatureFlagState>,
    searchText: String,
    filter: FlagValueSerializerHolder?,
    onFlagValueChange: (FlagValueBase) -> Unit,
) {
    // Each Header lambda is remembered with this callback as its key, so the lambdas are rebuilt
    // only when the caller passes a different callback.
    val onEvent = onFlagValueChange

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Header(
            text = searchText,
            selectedFilter = filter,
            onValueChange = remember(onEvent) {
                { newQuery ->
                    onQueryChanged(onEvent, newQuery)
                }
            },
            onFilterChange = remember(onEvent) {
                { newOption ->
                    onFilterChanged(onEvent, newOption)
                }
            },
            refreshFeatureFlags = remember(onEvent) {
                {
                    refreshFlags(onEvent)
                }
            }
        )
        // No filtering happens here: searchText and filter reach only the Header, so the list is
        // shown exactly as passed in.
        val filteredFlags = flags

        // An empty list shows EmptyView, whatever the query, and the Header stays visible above
        // it.
        if (filteredFlags.isEmpty()) {
            EmptyView()
        } else {
            // The list gets the same callback, so changes made to single flags also leave through
            // onFlagValueChange.
            FeatureFlagsList(flags, onEvent)
        }

    }
}

// Shows the stored flags again, as they are, in the list.
private fun refreshFlags(onEvent: (FlagValueBase) -> Unit) {
    onEvent(ObserveStates)
}

private fun onQueryChanged(onEvent: (FlagValueBase) -> Unit, newQuery: String) {
    onEvent(SearchQueryEvent(newQuery))
}

private fun onFilterChanged(
    onEvent: (FlagValueBase) -> Unit,
    newOption: FlagValueSerializerHolder?
) {
    // A null option is wrapped and sent like any other value, so no filter choice is dropped here.
    onEvent(FlagValueWrapper(newOption))
}
