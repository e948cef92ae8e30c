package net.fendevik.orderdetail.presentation

import androidx.compose.material.ModalBottomSheetState

/**
 * Same body as openSheet20A; each forwards straight to state.show() unchanged.
 */
internal suspend fun openSheet20B(state: ModalBottomSheetState) = state.show()
