package net.fendevik.orderdetail.presentation

import androidx.compose.material.ModalBottomSheetState

/**
 * Same body as closeSheet8; both forward directly to suspending state.hide().
 */
internal suspend fun closeSheetAfterAddCard(state: ModalBottomSheetState) = state.hide()
