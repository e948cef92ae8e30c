package net.fendevik.address.presentation.components

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * The caller suspends until hide() returns; call it inside with(CollapseModalSheet).
 */
object CollapseModalSheet {
    @OptIn(ExperimentalMaterialApi::class)
    internal suspend operator fun ModalBottomSheetState.invoke() {
        hide()
    }
}
