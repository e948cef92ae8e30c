/*
 * Suspending action that hides the given modal bottom sheet and ignores the coroutine scope it
 * receives.
 */
package net.fendevik.wallet.addcredit.presentation

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

class SheetHideAction(
    private val state: ModalBottomSheetState
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        state.hide()
    }
}
