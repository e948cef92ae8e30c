package net.fendevik.core.flagvent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * This shows a search and filter header above either the flag list or an empty view. Every user
 * action leaves as a FlagValueBase event through onEvent.
 */
private class FeatureFlagsSheetContent(
    private val query: String,
    private val selected: FlagValueSerializerHolder,
    private val onEvent: (FlagValueBase) -> Unit,
    private val flags: List<FeatureFlagState>,
) {

    @Composable
    fun Content(sCol: ColumnScope) {

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            Header(
                query = query,
                selected = selected,
                onQueryChanged = remember(onEvent) {
                    { newQuery ->
                        onQueryChanged(onEvent, newQuery)
                    }
                },
                onOptionSelected = remember(onEvent) {
                    { newOption ->
                        onFilterChanged(onEvent, newOption)
                    }
                },
                onClearSearch = remember(onEvent) {
                    {
                        dismissSheet(onEvent)
                    }
                }
            )
            val filteredFlags = flags

            // With no flags, EmptyView is shown in place of an empty list.
            if (filteredFlags.isEmpty()) {
                EmptyView(scope = this)
            } else {
                FeatureFlagsList(flags, onEvent)
            }

        }
    }
}

private fun dismissSheet(onEvent: (FlagValueBase) -> Unit) {
    onEvent(FlagValueBase.DismissSheetEvent)
}

private fun onQueryChanged(onEvent: (FlagValueBase) -> Unit, newQuery: String) {
    onEvent(FlagValueBase.SearchQueryEvent(newQuery))
}

private fun onFilterChanged(
    onEvent: (FlagValueBase) -> Unit,
    newOption: FlagValueSerializerHolder
) {
    onEvent(FlagValueBase.FlagValueWrapper(newOption))
}
