package net.fendevik.orderdetail.presentation

import androidx.compose.material.ModalBottomSheetState

/**
 * Suspends, so it must be called from a coroutine; forwards state.show()'s result.
 */
internal suspend fun openSheet18A(state: ModalBottomSheetState) = state.show()
