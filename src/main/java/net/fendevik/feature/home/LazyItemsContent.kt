/*
 * Draws the filter tag at index in a lazy list, animating its placement changes and resolving its
 * name as a string resource; a click passes that tag to onClick.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

@Composable
fun LazyItemScope.LazyItemsContent(
    items: List<FilterTag>,
    onClick: (FilterTag) -> Unit,
    index: Int
) {
    val tag = items[index]
    FilterTagsItem(
        modifier = Modifier.animateItem(),
        icon = tag.icon,
        label = stringResource(tag.name),
        isSelected = tag.isSelected,
        onClick = { onClick(tag) }
    )
}
