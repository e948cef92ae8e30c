/*
 * Wraps a callback as a lazy list item: clicks on the header from renderHeader run the stored
 * action through invokeAction.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ActionButton(private val action: () -> Unit) {

    @Composable
    fun LazyItemScope.renderItem() {
        renderHeader(
            onClick = {
                invokeAction(action)
            }
        )
    }

    private fun invokeAction(action: () -> Unit) {
        action()
    }
}
