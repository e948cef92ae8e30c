/*
 * Sets the shared visibility state to false only when auto-hide is on, the menu is enabled and
 * there is at least one item.
 */
package net.fendevik.feature.menu

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class DismissOnceLambda(
    private val autoHide: Boolean,
    private val itemCount: Int,
    private val isEnabled: Boolean,
    private val visibleState: MutableState<Boolean>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (autoHide && itemCount >= 1 && isEnabled) visibleState.value = false
    }
}
