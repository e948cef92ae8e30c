package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import net.fendevik.feature.home.data.remote.dto.attributesGroupByType.AttributesGroupsResponseItemDto
import net.fendevik.feature.home.presentation.data.HomeNavigationAction

@Composable
internal fun RoundedAttributesList(
  isLoading: Boolean,
  attributesGroupsItem: List<AttributesGroupsResponseItemDto>,
  onItemClick: (HomeNavigationAction) -> Unit = {},
  listState: LazyListState,
) {
  // The shimmer wins while loading; once loaded, an empty group list renders nothing at all.
  if (isLoading) {
    RoundedAttributesShimmer()
  } else if (attributesGroupsItem.isNotEmpty()) {
    RoundedAttributesSection(
      attributesGroupsItem = attributesGroupsItem,
      listState = listState,
      onItemClick = { onItemClick(it) }
    )
  }
}
