/*
 * Callback that passes true to the search flag's setter and false to the filter flag's setter.
 */
package net.fendevik.order.presentation

import androidx.compose.runtime.MutableState

class ResetSearchAction(
    private val isSearchState: MutableState<Boolean>,
    private val isOpenFilterState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isSearchState.setSearchActive(true)
        isOpenFilterState.setFilterVisible(false)
    }
}
