package net.fendevik.feature.grocery

/**
 * Marks the store screen state as loading while keeping all other values.
 *
 * @param viewModel Grocery detail view model that owns the target uiState flow.
 */
class UpdateStateLoop(
    private val viewModel: GroceryStoreViewModel
) {

    /**
     * Sets the loading flag in UI state and keeps current values.
     */
    suspend fun run() {
        viewModel.uiState.apply {
            // Retries until compareAndSet succeeds, so a concurrent update is not overwritten.
            // Each attempt rereads the latest value.
            while (true) {
                val it = value
                if (
                    compareAndSet(
                        it,
                        it.copy(
                            isLoading = true
                        )
                    )
                ) {
                    break
                }
            }
        }
    }
}
