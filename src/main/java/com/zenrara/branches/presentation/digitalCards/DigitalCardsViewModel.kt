/*
 * Loads digital cards from the branch repository, keeps the full mapped list, and publishes screen
 * state through a state flow. Loading starts in init, so the first fetch runs as soon as the view
 * model is created. Events come in through onEvent. A search filters the saved full list by either
 * localized name. A product click sets a one-shot target for either a web view or the product
 * screen. Retry reloads.
 */
package com.zenrara.branches.presentation.digitalCards

import android.net.Uri
import com.zenrara.branches.data.repository.BranchRepositoryImpl
import com.zenrara.branches.presentation.data.BranchProductWithFlagsMapper
import com.zenrara.branches.presentation.data.UiBranchProductItem
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.network.NetworkResult
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DigitalCardsViewModel() : BaseViewModel() {
    /**
     * Both are created on first use; the session store is read only when an external product is
     * clicked.
     */
    private val sessionSource by lazy { SessionLocalStoreImpl() }
    private val branchRepository by lazy { BranchRepositoryImpl() }

    private val uiState = MutableStateFlow(DigitalCardsUiState())
    val state = uiState

    /**
     * Full unfiltered list from the last successful load. filterProducts always works from this
     * list, so clearing a query restores every product.
     */
    private var products: List<UiBranchProductItem> = emptyList()

    init {
        loadProducts()
    }

    private fun loadProducts() {
        // Set before launching so loading shows at once. Clearing error hides an old message on
        // Retry.
        uiState.update { it.copy(isLoading = true, error = null) }

        // Each emission from getDigitalCards updates state, so a flow that emits several times
        // replaces the list each time.
        viewModelScope.launch(Dispatchers.Default) {
            branchRepository.getDigitalCards().collect { response ->
                when (response) {
                    is NetworkResult.NetworkSuccess -> {
                        val uiBranchProducts =
                            response.data.map { BranchProductWithFlagsMapper().map(it) }
                        products = uiBranchProducts.toList()
                        uiState.update {
                            it.copy(
                                isLoading = false,
                                products = uiBranchProducts
                            )
                        }
                    }

                    is NetworkResult.NetworkError -> {
                        // products is left untouched, so a failed Retry keeps the earlier list on
                        // screen.
                        uiState.update {
                            it.copy(
                                error = response.error.message,
                                isLoading = false
                            )
                        }
                    }

                }
            }
        }

    }

    private fun onProductClick(product: UiBranchProductItem) {
        if (product.isExternalProduct) {
            uiState.update {
                // Appends the fixed tenant, the app language and the URL-encoded access token as
                // query parameters to the product's externalUrl.
                val externalUrl = "${product.externalUrl}?tenant=pik" +
                        "&lang=${sessionSource.appLanguage}" +
                        "&token=${Uri.encode(sessionSource.accessToken)}"
                it.copy(navigateToWebView = externalUrl)
            }
        } else {
            // In-app products navigate using integrationId as the product id, together with the
            // owning branch's id.
            uiState.update {
                it.copy(
                    navigateToProduct = DigitalCardsUiState.ProductNavigatorArgs(
                        productId = product.integrationId,
                        branchId = product.branch.id
                    )
                )
            }
        }
    }

    /**
     * Clears both targets so the same navigation does not fire again.
     */
    private fun clearNavigation() {
        uiState.update {
            it.copy(
                navigateToProduct = null,
                navigateToWebView = null
            )
        }
    }

    private fun filterProducts(query: String) {
        uiState.update {
            // A blank query (empty or whitespace only) shows the whole saved list. Otherwise it
            // keeps products whose Arabic or English name contains the query ignoring case, so
            // "card" matches "Gift Card". The raw query is stored either way.
            val filtered = if (query.isBlank()) {
                products
            } else {
                products.filter {
                    it.nameArabic.contains(query, ignoreCase = true) ||
                            it.nameEnglish.contains(query, ignoreCase = true)
                }
            }

            it.copy(
                products = filtered,
                query = query,
            )
        }
    }

    fun onEvent(event: DigitalCardsEvent) {
        when (event) {
            is DigitalCardsEvent.OnProductClick -> onProductClick(event.product)

            DigitalCardsEvent.OnProductClickHandled -> {
                clearNavigation()
            }

            is DigitalCardsEvent.OnSearchQueryChange -> {
                filterProducts(event.query)
            }

            // Runs the same load as init, which resets error and shows loading again.
            DigitalCardsEvent.Retry -> loadProducts()
            DigitalCardsEvent.OnClearSearch -> {
                // Same as a blank query: the full list with an empty query.
                filterProducts("")
            }
        }
    }
}
