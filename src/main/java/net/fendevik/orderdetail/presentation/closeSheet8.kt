package net.fendevik.orderdetail.presentation

import androidx.compose.material.ModalBottomSheetState

/**
 * Calls state.hide(), not show(); must be invoked from a coroutine.
 */
internal suspend fun closeSheet8(state: ModalBottomSheetState) = state.hide()
