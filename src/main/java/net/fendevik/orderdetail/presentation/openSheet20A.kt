package net.fendevik.orderdetail.presentation

import androidx.compose.material.ModalBottomSheetState

/**
 * Suspending delegate to state.show(); no checks or extra steps come before it.
 */
internal suspend fun openSheet20A(state: ModalBottomSheetState) = state.show()
