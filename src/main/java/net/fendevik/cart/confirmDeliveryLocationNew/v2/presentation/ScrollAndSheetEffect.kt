package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ModalBottomSheetState

internal class ScrollAndSheetEffect(
    private val listState: LazyListState,
    private val sheetState: ModalBottomSheetState,
) {
    /**
     * The scroll through l(0) finishes before the sheet call starts, because both suspend in
     * sequence.
     */
    suspend operator fun invoke() {
        listState.l(0)
        sheetState.show()
    }
}
