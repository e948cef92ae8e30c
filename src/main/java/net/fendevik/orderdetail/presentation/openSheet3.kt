package net.fendevik.orderdetail.presentation

import androidx.compose.material.ModalBottomSheetState

/**
 * Suspends until state.show() completes; the caller needs a coroutine to call it.
 */
internal suspend fun openSheet3(state: ModalBottomSheetState) = state.show()
