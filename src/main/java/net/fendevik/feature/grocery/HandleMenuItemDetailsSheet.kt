/*
 * Shows the menu item details sheet's error: the state's error is mapped through ErrorMapper and
 * shown by GroceryErrorContent, whose retry action closes the sheet by passing ReorderEvent to
 * onDismiss.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

class HandleMenuItemDetailsSheet(
    private val dismissHandler: MenuItemDetailsState,
    private val onDismiss: (ReorderEvent) -> Unit
) {

    @Composable
    fun ColumnScope.renderContent() {
        dismissHandler.error.let { error ->
            val mappedError = ErrorMapper.mapError(error)
            GroceryErrorContent(
                error = mappedError,
                onRetry = { closeSheet(onDismiss) },
            )
        }
    }

    companion object {
        fun closeSheet(onDismiss: (ReorderEvent) -> Unit) {
            onDismiss(ReorderEvent)
        }
    }
}
