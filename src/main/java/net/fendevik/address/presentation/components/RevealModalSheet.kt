/*
 * Inside with(RevealModalSheet), invoking a ModalBottomSheetState calls show(), just like
 * ExpandModalSheet and ShowModalSheet.
 */
package net.fendevik.address.presentation.components

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

object RevealModalSheet {
    @OptIn(ExperimentalMaterialApi::class)
    internal suspend operator fun ModalBottomSheetState.invoke() {
        show()
    }
}
