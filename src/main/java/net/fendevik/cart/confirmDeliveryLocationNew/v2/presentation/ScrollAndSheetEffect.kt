package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ModalBottomSheetState

internal class ScrollAndSheetEffect(
    private val listState: LazyListState,
    private val sheetState: ModalBottomSheetState,
) {
    /**
     * The scroll to the first item finishes before the sheet call starts, because both suspend in
     * sequence.
     */
    suspend operator fun invoke() {
        listState.animateScrollToItem(0)
        sheetState.show()
    }
}
