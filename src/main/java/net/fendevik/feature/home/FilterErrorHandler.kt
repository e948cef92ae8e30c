/*
 * Applies a filter failure to the home state by storing the error and switching off the banners
 * loading flag.
 */
package net.fendevik.feature.home

import net.fendevik.core.common.data.FendevikError

class FilterErrorHandler(
    private val error: FendevikError,
    private val viewModel: HomeStateHolder2
) {
    fun handle() {
        viewModel.updateState {
            it.copy(error = error, isBannersLoading = false)
        }
    }
}
