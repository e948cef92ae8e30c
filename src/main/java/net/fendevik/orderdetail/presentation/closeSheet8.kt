package net.fendevik.orderdetail.presentation

import androidx.compose.material.ModalBottomSheetState

/**
 * Calls state.l(), not i(); must be invoked from a coroutine.
 */
internal suspend fun closeSheet8(state: ModalBottomSheetState) = state.l()
