/*
 * Sets isLoading to true on the view model's UI state.
 */
package net.fendevik.feature.grocery

private class ResetStateLoopLambda(
    private val viewModel: GroceryStoreViewModel,
) {
    fun run() {
        while (true) {
            val value = viewModel.uiState.value
            // Retries when another update replaced the value between read and set, so that change
            // is not lost.
            if (viewModel.uiState.compareAndSet(value, value.copy(isLoading = true))) {
                break
            }
        }
    }
}
