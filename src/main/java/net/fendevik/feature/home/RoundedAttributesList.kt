/*
 * Chooses what the rounded attribute row shows: a shimmer while loading and the section when items
 * exist. It shows nothing once loading ends with an empty list.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import net.fendevik.feature.home.presentation.data.HomeNavigationAction
import net.fendevik.feature.home.presentation.data.attributesGroupsByType.UiCategory

@Composable
internal fun RoundedAttributesList(
  isLoading: Boolean,
  attributesGroupsItem: List<UiCategory>,
  onItemClick: (HomeNavigationAction) -> Unit = {},
  listState: LazyListState,
) {
  // Loading is checked first, so existing items stay hidden while isLoading is true.
  if (isLoading) {
    RoundedAttributesShimmer()
  } else if (attributesGroupsItem.isNotEmpty()) {
    RoundedAttributesSection(
      attributesByType = attributesGroupsItem,
      listState = listState,
      onNavigationAction = { onItemClick(it) }
    )
  }
}
