package net.fendevik.orderdetail.presentation

import androidx.compose.material.ModalBottomSheetState

/**
 * Same body as openSheet18A; both delegate directly to state.show() with nothing added.
 */
internal suspend fun openSheet18B(state: ModalBottomSheetState) = state.show()
