package com.zenrara.branches.presentation

import com.zenrara.branches.data.repository.BranchRepositoryImpl
import com.zenrara.branches.presentation.data.BranchProductMapper
import com.zenrara.branches.presentation.data.ProductEvent
import com.zenrara.branches.presentation.data.ProductViewState
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The product page and product sheet: loads the selected product (a physical product by its branch
 * and id, a digital card by its id) into [state] through [loadProductClick] and its collectors.
 */
class ProductViewModel : BaseViewModel() {
    internal val branchRepository by lazy { BranchRepositoryImpl() }
    internal val eventMapper = BranchProductMapper()
    internal val state = MutableStateFlow(ProductViewState())
    private var selection: ProductEvent.SelectProduct? = null

    fun getState(): StateFlow<ProductViewState> = state

    fun onEvent(event: ProductEvent) {
        when (event) {
            is ProductEvent.SelectProduct -> {
                selection = event
                load(event)
            }
            ProductEvent.Retry -> selection?.let(::load)
            else -> Unit
        }
    }

    private fun load(event: ProductEvent.SelectProduct) {
        state.update { it.copy(isLoading = true, error = null, authException = null) }
        viewModelScope.launch { loadProductClick(event.productType, event.branchId, event.productId) }
    }

    /** Back to the state before any load. */
    internal fun resetState() {
        state.value = ProductViewState()
    }

    /** Stops the progress and drops the shown error. */
    internal fun clearLoading() {
        state.update { it.copy(isLoading = false, error = null, authException = null) }
    }
}
