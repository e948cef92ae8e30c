/*
 * Renders one lazy-list item that shows the nested variant section. It reads the parent variant
 * and the modifier list from Compose State, so the item recomposes when either changes. A choice
 * made in the section is wrapped in an UpdateNestedVariantSelection event and sent to the supplied
 * callback.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

internal class MenuItemDetailsListSectionsItem(
    private val onItemClick: (MenuEvent) -> Unit,
    private val itemDetailsState: State<UINestedParentVariantOption?>,
    private val itemsState: State<List<UIMenuModifier>>,
) {
    @Composable
    fun ItemContent(
        lazyItemScope: LazyItemScope,
    ) {
        val itemDetails = itemDetailsState.value
        // Keyed on onItemClick, so the same lambda is reused across recompositions until the
        // callback changes.
        val onItemIdClick = remember(onItemClick) {
            { id: String -> sendItemIdClick(onItemClick, id) }
        }

        // The divider below the section is shown only while the modifier list is non-empty.
        MenuNestedVariantSection(
            parentVariant = itemDetails,
            updateNestedVariantSelection = onItemIdClick,
            showDivider = itemsState.value.isNotEmpty(),
        )
    }

    private companion object {
        fun sendItemIdClick(onItemClick: (MenuEvent) -> Unit, id: String) {
            onItemClick(UpdateNestedVariantSelection(selectedVariantId = id))
        }
    }
}
