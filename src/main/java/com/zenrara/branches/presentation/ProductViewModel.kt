package com.zenrara.branches.presentation

import com.zenrara.branches.data.repository.BranchRepositoryImpl
import com.zenrara.branches.data.repository.SharingRepositoryImpl
import com.zenrara.branches.domain.model.AddToCartRequest
import com.zenrara.branches.domain.model.BranchItemsCount
import com.zenrara.branches.presentation.data.BranchProductMapper
import com.zenrara.branches.presentation.data.CartMapper
import com.zenrara.branches.presentation.data.ProductEvent
import com.zenrara.branches.presentation.data.ProductViewState
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The product page and product sheet: loads the selected product (a physical product by its branch
 * and id, a digital card by its id) into [state] through [loadProductClick] and its collectors,
 * adds it to its branch's cart and makes its share link.
 */
class ProductViewModel : BaseViewModel() {
    internal val branchRepository by lazy { BranchRepositoryImpl() }
    private val sharingRepository by lazy { SharingRepositoryImpl() }
    internal val eventMapper = BranchProductMapper()
    internal val stateMapper = CartMapper()
    internal val state = MutableStateFlow(ProductViewState())
    private var selection: ProductEvent.SelectProduct? = null
    /** The lines of the product's branch cart, from the last cart check. */
    private var cartItems: List<BranchItemsCount.BranchCartItem> = emptyList()

    fun getState(): StateFlow<ProductViewState> = state

    fun onEvent(event: ProductEvent) {
        when (event) {
            is ProductEvent.SelectProduct -> {
                selection = event
                load(event)
            }
            ProductEvent.Retry -> selection?.let(::load)
            // Sent once a product is shown: its branch's cart is checked, without offering the
            // similar products.
            ProductEvent.Refresh -> checkBranchCart(false)
            ProductEvent.AddToCart -> addToCart()
            ProductEvent.Share -> share()
            ProductEvent.OpenCart -> state.update { it.copy(navigateToCart = it.cartId) }
            ProductEvent.DismissSimilar -> state.update { it.copy(showSimilarProductsSheet = false, userDismissedSimilarProductsSheet = true) }
            // The quantity stepper of the shown product: the count that AddToCart sends, from 1 up.
            is ProductEvent.AddItem -> if (event.uiBranchProductItem == state.value.data) state.update { it.copy(productCartCount = it.productCartCount + 1) }
            is ProductEvent.RemoveItem -> if (event.uiBranchProductItem == state.value.data) state.update { it.copy(productCartCount = (it.productCartCount - 1).coerceAtLeast(1)) }
            else -> Unit
        }
    }

    private fun load(event: ProductEvent.SelectProduct) {
        state.update { it.copy(isLoading = true, error = null, authException = null) }
        viewModelScope.launch { loadProductClick(event.productType, event.branchId, event.productId) }
    }

    /** Puts the shown product (its chosen variant, in the chosen quantity) in its branch's cart. */
    private fun addToCart() {
        val product = state.value.data ?: return
        state.update { it.copy(isAddToCartLoading = true, addToCartButtonEnabled = false) }
        viewModelScope.launch {
            branchRepository.addToCart(
                AddToCartRequest(product.integrationId, state.value.variantId, product.branch.id, state.value.productCartCount)
            ).collect(AddToCartCollector(this@ProductViewModel, product))
        }
    }

    /** Reads how much of the product's branch is in the cart; [checkCart] lets the similar products show. */
    internal fun checkBranchCart(checkCart: Boolean) {
        val branchId = state.value.data?.branch?.id ?: return
        viewModelScope.launch {
            branchRepository.getNumberOfCartItemsByByBranchId(branchId).collect(CheckBranchCartCollector(this@ProductViewModel, checkCart))
        }
    }

    internal fun setCartItems(items: List<BranchItemsCount.BranchCartItem>) {
        cartItems = items
    }

    /**
     * The shown product (or its chosen variant) is in the cart when a cart line holds it; the
     * quantity shown follows that line, else starts at one.
     */
    internal fun syncSelectedItem() {
        val product = state.value.data ?: return
        val line = cartItems.firstOrNull { it.itemId == product.integrationId && it.variantId == state.value.variantId }
        state.update { it.copy(isInCart = line != null, productCartCount = line?.quantity ?: 1) }
    }

    private fun share() {
        val product = state.value.data ?: return
        state.update { it.copy(isShareLoading = true) }
        viewModelScope.launch {
            sharingRepository.getProductSharUrl(product.branch.id, product.integrationId, product.productType)
                .collect(ShareProductCollector(this@ProductViewModel))
        }
    }

    internal fun retryShare() = share()

    /** Back to the state before any load. */
    internal fun resetState() {
        state.value = ProductViewState()
    }

    /** Stops the progress and drops the shown error. */
    internal fun clearLoading() {
        state.update { it.copy(isLoading = false, error = null, authException = null) }
    }
}
