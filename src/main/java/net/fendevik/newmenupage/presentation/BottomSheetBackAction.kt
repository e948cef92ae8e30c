/*
 * Handles a back press by undoing one step per call, checked in the order of the when; only when
 * no sheet is visible and firstState is true does it navigate back.
 */
package net.fendevik.newmenupage.presentation

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.ramcosta.composedestinations.result.ResultBackNavigator

suspend fun handleBottomSheetBack(
    firstSheetState: ModalBottomSheetState,
    secondSheetState: ModalBottomSheetState,
    firstState: MutableState<Boolean>,
    thirdSheetState: ModalBottomSheetState,
    resultNavigator: ResultBackNavigator<Boolean>,
    secondState: MutableState<Boolean>,

    ) {
    when {
        firstSheetState.isVisible -> firstSheetState.hide()
        secondSheetState.isVisible -> secondSheetState.hide()
        // A false firstState is flipped to true, and this happens before the third sheet is
        // checked.
        !firstState.value -> firstState.value = !firstState.value
        thirdSheetState.isVisible -> thirdSheetState.hide()
        else -> {
            resultNavigator.navigateBack(isSheetExpanded(secondState))
        }
    }
}
