package net.fendevik.orderdetail.presentation

import androidx.compose.material.ModalBottomSheetState

/**
 * Must run in a coroutine scope; returns exactly what state.show() returns.
 */
internal suspend fun openSheet21(state: ModalBottomSheetState) = state.show()
