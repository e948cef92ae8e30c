/*
 * Inside with(ExpandModalSheet), invoking a ModalBottomSheetState calls show(), and the caller
 * suspends until the sheet appears.
 */
package net.fendevik.address.presentation.components

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

object ExpandModalSheet {
    @OptIn(ExperimentalMaterialApi::class)
    internal suspend operator fun ModalBottomSheetState.invoke() {
        show()
    }
}
