/*
 * Composable ColumnScope content that shows the details state's error and does nothing when there
 * is no error.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

class HandleMenuItemDetailsStateContent(private val state: MenuItemDetailsState,private val  onEvent: (MenuEvent) -> Unit):@Composable (ColumnScope) -> Unit{
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // The elvis return exits before drawing anything when error is null; the trailing lambda
        // sends CloseEvent.
        MenuErrorView((state.error ?: return).toMenuErrorState()) {
            onEvent(CloseEvent)
        }
    }

}
