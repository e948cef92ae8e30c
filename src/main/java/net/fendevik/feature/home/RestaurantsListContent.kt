/*
 * Builds, from a home state, an action callback and a list state, a composable list item that
 * shows the state's collections with their loading flag.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable

internal val RestaurantsListContent = { state: HomeScreenState, onAction: (HomeScreenEvents) -> Unit, listState: LazyListState ->
  @Composable
  { _: LazyItemScope ->
    RoundedAttributesList(roundedAttributesList = state.collectionsList, onAction = onAction, isLoading = state.isCollectionsLoading, listState = listState)
  }
}
