/*
 * Supplies a lazy list item that adds vertical space equal to the theme's item spacing; invoke is
 * an extension on LazyItemScope, so it can only be called inside a lazy list.
 */
package net.fendevik.feature.search

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Spacer item for the menu items list
 */
internal object MenuItemsListSpacerItem {
    @Composable
    fun LazyItemScope.invoke() {
        Spacer(modifier = Modifier.height(EvolvTheme.spacing.itemSpacing))
    }
}
