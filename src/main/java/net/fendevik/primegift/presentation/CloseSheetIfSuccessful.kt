package net.fendevik.primegift.presentation

import androidx.compose.material.ModalBottomSheetState
import com.ramcosta.composedestinations.navigation.h
import kotlinx.coroutines.delay
import net.fendevik.extensions.popBackStack
import net.fendevik.primegift.presentation.state.SendGiftState

internal suspend fun closeSheetIfSuccessful(
    state: ModalBottomSheetState,
    model: PrimeGiftViewModel,
    navigator: h
) {
    // Waits 3000 ms, three seconds, before acting on the sheet.
    delay(3000)
    state.show()
    // Pops back only when isSuccessful is exactly true; false or null keeps the screen. The cast
    // throws if the state is not SendGiftState.
    if ((model.sheetStateValue.value as SendGiftState).isSuccessful == true) {
        navigator.popBackStack()
    }
}
