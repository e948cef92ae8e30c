package net.fendevik.primegift.presentation

import androidx.compose.material.ModalBottomSheetState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.delay
import net.fendevik.extensions.popBackStack

internal suspend fun closeSheetIfSuccessful(
    state: ModalBottomSheetState,
    model: PrimeGiftViewModel,
    navigator: DestinationsNavigator
) {
    // Waits 3000 ms, three seconds, before acting on the sheet.
    delay(3000)
    state.hide()
    // Pops back only when isSuccessful is exactly true; false or null keeps the screen.
    if (model.sheetStateValue.value.isSuccessful == true) {
        navigator.popBackStack()
    }
}
