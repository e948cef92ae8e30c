/*
 * Builds a lazy-list item that shows a divider when either list has entries.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * Both states are read inside the returned lambda, so the divider follows changes to either list.
 */
internal fun MenuItemDetailsDividerItem(
    sectionsState: State<List<UISubVariantOption>>,
    extrasState: State<List<UIParentVariant>>
): @Composable LazyItemScope.() -> Unit = {
    if (sectionsState.value.isNotEmpty() || extrasState.value.isNotEmpty()) {
        MenuHorizontalDivider()
    }
}
