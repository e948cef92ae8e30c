package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.first

/**
 * Returns the first value emitted by the local user source.
 */
private class GroceryFlowCollectLambda(
    private val viewModel: GroceryStoreViewModel,
) {
    /**
     * Suspends until the user flow emits once, then stops collecting it.
     */
    suspend operator fun invoke() =
        viewModel.localUserSource.observeUser().first()
}
