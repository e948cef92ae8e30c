package net.fendevik.orderdetail.presentation

import androidx.compose.material.ModalBottomSheetState

/**
 * Thin suspending wrapper; any exception from state.show() reaches the caller unchanged.
 */
internal suspend fun openSheet22(state: ModalBottomSheetState) = state.show()
