/*
 * Turns bottom sheet state emissions into view-model events, so that a collapse cancels the plan
 * action.
 */
package net.fendevik.prime.presentation

import androidx.compose.material.BottomSheetValue
import kotlinx.coroutines.flow.FlowCollector

class CollapsedStateCollector(
    private val viewModel: PrimeViewModel,
) : FlowCollector<BottomSheetValue> {

    override suspend fun emit(value: BottomSheetValue) {
        when (value) {
            BottomSheetValue.Collapsed -> {
                // Each Collapsed emission sends Cancel, repeats included.
                viewModel.onEvent(PlanAction.Cancel)
            }

            // Expanded emissions send nothing.
            BottomSheetValue.Expanded -> {}
        }
    }
}
