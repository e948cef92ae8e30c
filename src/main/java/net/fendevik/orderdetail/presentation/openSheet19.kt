package net.fendevik.orderdetail.presentation

import androidx.compose.material.ModalBottomSheetState

/**
 * Callable only from a coroutine; the caller resumes once state.show() returns.
 */
internal suspend fun openSheet19(state: ModalBottomSheetState) = state.show()
