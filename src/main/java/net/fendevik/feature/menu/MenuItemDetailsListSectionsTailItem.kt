package net.fendevik.feature.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class MenuItemDetailsListSectionsTailItem(
    private val viewState: MenuItemDetailsState,
    private val onEvent: (MenuIntent) -> Unit,
    private val listState: State<List<UIVariantType>>,
    private val extraItemsState: State<List<UIVariantOption?>>,
) {
    @Composable
    fun ItemContent(
        lazyItemScope: LazyItemScope,
    ) {
        VariantTypeSection(
            variantTypes = listState.value,
            selectedVariant = viewState.selectedVariant,
            onEvent = onEvent,
        )

        // The divider is drawn only when extraItemsState has entries.
        if (extraItemsState.value.isNotEmpty()) {
            MenuDividerComposables.MenuHorizontalDivider()
        }
    }
}
