package com.zenrara.branches.presentation

import com.zenrara.analytics.AnalyticsManager
import com.zenrara.branches.data.repository.BranchRepositoryImpl
import com.zenrara.branches.data.repository.SharingRepositoryImpl
import com.zenrara.branches.presentation.data.BranchAction
import com.zenrara.branches.presentation.data.BranchCategoryMapper
import com.zenrara.branches.presentation.data.BranchProductMapper
import com.zenrara.branches.presentation.data.BranchUiMapper
import com.zenrara.branches.presentation.data.BranchViewState
import com.zenrara.branches.presentation.data.UiBranchCategoryItem
import com.zenrara.branches.presentation.data.UiBranchItem
import com.zenrara.branches.presentation.data.UiBranchProductItem
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.profile.data.repository.ProfileRepositoryImpl
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl
import com.zenrara.wishlist.domain.model.ToggleWishlistRequest
import com.pridarex.kmmcommons.utils.ForwardingFlow
import com.pridarex.kmmcommons.utils.ResultState
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * State is written both from callers of onEvent and from Default-dispatcher coroutines. Every
 * write goes through update, so each change is applied atomically, but separate reads of
 * uiState.value may see different states.
 */
class BranchViewModel : BaseViewModel() {

    private var selectedBranchId: Long? = null
    private var searchQuery: String? = null
    private var selectedCategory: UiBranchCategoryItem? = null
    private var selectedSubCategory: UiBranchCategoryItem.UiBranchSubcategoryItem? = null
    private var storeFilter: String? = null
    private var productSearchTerm: String? = null
    private var storeFilterId: Long? = null

    private val branchRepository by lazy { BranchRepositoryImpl() }
    private val wishlistRepository by lazy { WishlistRepositoryImpl() }
    private val profileRepository by lazy { ProfileRepositoryImpl() }
    private val sharingRepository by lazy { SharingRepositoryImpl() }
    private val sessionDataSource by lazy { SessionLocalStoreImpl() }
    private val filterState = BranchUiMapper()
    private val storeSearchState = BranchCategoryMapper()
    private val storeIndustryState = BranchProductMapper()

    private val uiState = MutableStateFlow(BranchViewState())
    private val uiStateHolder = uiState.asForwardingFlow()

    private var categories = ArrayList<UiBranchCategoryItem>()


    init {
        // Every result returns currentState, so these collections change nothing in the state.
        viewModelScope.launch(Dispatchers.Default, start = CoroutineStart.DEFAULT) {
            profileRepository.getPrimeStatus(true).collect(::onPrimeStatusLoaded)
        }
    }

    fun getUiStateHolder(): ForwardingFlow<BranchViewState> = uiStateHolder

    private fun onPrimeStatusLoaded(resultState: ResultState<Boolean>) {
        uiState.update { currentState->
            when(resultState){
                ResultState.Empty -> currentState
                is ResultState.Failure -> currentState
                ResultState.Loading -> currentState
                is ResultState.NetworkError -> currentState
                is ResultState.Success -> currentState
            }
        }
    }


    /**
     * This is the single entry point for UI events. Each action maps to one handler, and the when
     * must cover every BranchAction.
     */
    fun onEvent(event: BranchAction) {
        when (event) {
            is BranchAction.BranchSelected -> loadBranch(event.branchId)
            is BranchAction.OnCategoryItemClicked -> selectCategory(event.categoryItem)
            is BranchAction.OnSubcategoryClicked -> selectSubCategory(event.subcategoryItem)
            is BranchAction.OnCategoryCleared -> resetCategorySelection()
            BranchAction.LoadMoreProducts -> loadProductsIfNeeded()
            BranchAction.CheckBranchCart -> checkBranchCart()
            is BranchAction.OnProductClicked -> selectProduct(event.productItem)
            is BranchAction.OnProductClickHandled -> clearSortState()
            is BranchAction.SearchTextInput -> trackStoreSearch(event.text)
            is BranchAction.SortProductsAscendingOrder -> sortProductsAscending()
            is BranchAction.SortProductsDescendingOrder -> sortProductsDescending()
            is BranchAction.OnProductAddedToCart -> toggleProductFavorite(event.productItem)
            is BranchAction.OnBranchFavoriteClicked -> toggleBranchFavorite()
            is BranchAction.OnShareBranchClicked -> shareBranch()
            is BranchAction.OnShareBranchHandled -> clearShareState()
            is BranchAction.OnCartClicked -> trackCartClicked()
            is BranchAction.OnCartClickHandled -> clearLoadingState()
        }
    }

    private fun toggleBranchFavorite() {
        uiState.update { currentState ->
            currentState.copy(
                data = currentState.data?.copy(isFavorite = true)
            )
        }

        viewModelScope.launch(Dispatchers.Default, start = CoroutineStart.DEFAULT) {
            uiState.value.data?.also { currentStore ->
                wishlistRepository.toggleWishlist(
                    ToggleWishlistRequest(
                        currentStore.storeId.toString(),
                        currentStore.identifierText,
                        2
                    )
                ).collect { result -> handleBranchFavoriteStatusChange(result, currentStore) }
            }
        }
    }

    private fun toggleProductFavorite(product: UiBranchProductItem) {
        uiState.update { currentState ->

            val updatedList = currentState.productsListState.data.map { item ->
                if (product.integrationId == item.integrationId) {
                    // isAddedToCart marks the item while the wishlist request runs. A successful
                    // result clears it again in handleProductFavoriteStatusChange.
                    item.copy(isAddedToCart = true)
                } else {
                    item
                }
            }

            currentState.copy(
                productsListState = currentState.productsListState.setData(updatedList)
            )
        }

        viewModelScope.launch(Dispatchers.Default, start = CoroutineStart.DEFAULT) {
            wishlistRepository.toggleWishlist(
                ToggleWishlistRequest(product.integrationId, uiState.value.data!!.identifierText, 1)
            ).collect { result -> handleProductFavoriteStatusChange(result, product) }
        }
    }

    /**
     * linkToShare is a one-shot value. The UI sends OnShareBranchHandled after using it so the
     * same link is not delivered again.
     */
    private fun clearShareState() {
        uiState.update { currentState ->
            currentState.copy(
                linkToShare = null
            )
        }
    }
    private fun shareBranch() {
        val linkToShare = uiState.value.data?.shareUrl
        // An already known share URL is emitted straight away. Only when it is null or empty is it
        // fetched, with a progress indicator.
        if (linkToShare.isNullOrEmpty().not()) {
            uiState.update { currentState ->
                currentState.copy(
                    linkToShare = currentState.data?.shareUrl,
                )
            }
        } else {
            uiState.update { currentState ->
                currentState.copy(
                    shouldShowShareProgress = true,
                )
            }
            viewModelScope.launch(Dispatchers.Default, start = CoroutineStart.DEFAULT) {
                // This falls back to 0 when no branch is loaded.
                sharingRepository.getBranchShareUrl(uiState.value.data?.identifierText ?: 0)
                    .collect { result ->
                        when (result) {
                            is ResultState.Success -> {
                                uiState.update { currentState ->
                                    currentState.copy(
                                        linkToShare = result.data,
                                        shouldShowShareProgress = false,
                                    )
                                }
                            }

                            is ResultState.Failure -> {
                                uiState.update { currentState ->
                                    currentState.copy(
                                        shouldShowShareProgress = false,
                                    )
                                }
                            }

                            is ResultState.NetworkError -> {
                                uiState.update { currentState ->
                                    currentState.copy(
                                        shouldShowShareProgress = false,
                                    )
                                }
                            }

                            is ResultState.Empty,
                            is ResultState.Loading,
                                -> Unit
                        }
                    }
            }
        }

        // This fires in both paths, before any fetched URL arrives, using whatever branch data is
        // in the state at this moment.
        AnalyticsManager.instance.trackEvent(
            eventName = "Share Store Clicked",
            properties = mapOf(
                "Branch ID" to uiState.value.data?.identifierText.toString(),
                "Branch Name" to uiState.value.data?.branchName,
                "Store ID" to uiState.value.data?.storeId.toString(),
                "Store Name" to uiState.value.data?.storeName,
            )
        )
    }
    private fun loadBranch(branchId: Long) {
        val isNewBranch = uiState.value.data?.identifierText != branchId
        uiState.update {
            it.copy(shouldShowProgress = true)
        }
        viewModelScope.launch(Dispatchers.Default, start = CoroutineStart.DEFAULT) {
            branchRepository.getBranchDetails(branchId)
                .collect { result -> handleBranchResult(result, isNewBranch) }
        }

        AnalyticsManager.instance.trackEvent(
            eventName = "Store Clicked",
            properties = mapOf("Branch ID" to branchId.toString())
        )
    }

    private fun selectCategory(category: UiBranchCategoryItem) {
        // The list state is reset before the selection changes so that the load at the end starts
        // from initial() paging instead of where the previous filter stopped.
        clearProductFilters()

        selectedCategory = category
        selectedSubCategory = null // reset child selection

        uiState.update { currentState ->
            currentState.copy(
                categories = currentState.categories?.onEach { it.setSelected(it.id == category.id) }?.filter { it.isSelected },
                subCategories = category.subCategories.map { it.setSelected(false); it }
                    .also { it.firstOrNull()?.setSelected(true) },
            )
        }

        loadProductsIfNeeded()

        AnalyticsManager.instance.trackEvent(
            eventName = "Store Industry Clicked",
            properties = mapOf(
                "Branch ID" to uiState.value.data?.identifierText.toString(),
                "Branch Name" to uiState.value.data?.branchName,
                "Store ID" to uiState.value.data?.storeId.toString(),
                "Store Name" to uiState.value.data?.storeName,
                "Category ID" to category.id.toString(),
            )
        )
    }

    private fun selectSubCategory(subCategory: UiBranchCategoryItem.UiBranchSubcategoryItem) {
        clearProductFilters()


        // This must be cleared, or loadAllBranchProducts would keep sending the old category's ids
        // instead of this subcategory's id.
        selectedCategory = null
        selectedSubCategory = subCategory

        uiState.update { currentState ->
            currentState.copy(
                categories = currentState.categories?.map { item ->
                    item.subCategories.forEach { subCategoryItem -> subCategoryItem.setSelected(false) }
                    // All subcategory flags in every category are cleared first. The first
                    // subcategory of the still-selected category is then marked again.
                    if (item.isSelected) {
                        item.subCategories.firstOrNull()?.setSelected(true)
                    }
                    item
                },
                subCategories = currentState.subCategories?.map { it.setSelected(it.id == subCategory.id); it },
            )
        }

        loadProductsIfNeeded()

        AnalyticsManager.instance.trackEvent(
            eventName = "Store Sub-Industry Clicked",
            properties = mapOf(
                "Branch ID" to uiState.value.data?.identifierText.toString(),
                "Branch Name" to uiState.value.data?.branchName,
                "Store ID" to uiState.value.data?.storeId.toString(),
                "Store Name" to uiState.value.data?.storeName,
                "Sub Category ID" to subCategory.id.toString(),
            )
        )
    }

    /** Reset request: category cleared */
    private fun resetCategorySelection() {
        clearProductFilters()
        selectedCategory = null
        selectedSubCategory = null

        uiState.update { currentState ->
            currentState.copy(
                categories = categories.map { it.setSelected(false); it },
               subCategories =  listOf()
            )
        }

        loadProductsIfNeeded()
    }

    private fun loadProductsIfNeeded() {
        // Every product request goes through this gate: load-more, filter changes, search, and
        // branch load. Once the list state reports no more pages, nothing is requested until
        // initial() resets it.
        if (uiState.value.productsListState.canLoadMore)
            loadAllBranchProducts()
    }

    private fun clearProductFilters() {
        uiState.update {
            it.copy(productsListState = it.productsListState.initial(), )
        }
    }

    private fun trackStoreSearch(searchTerm: String) {
        // The search term is kept in a field, so later category changes and load-more requests
        // still send it until it is replaced.
        searchQuery = searchTerm
        clearProductFilters()
        loadProductsIfNeeded()
        AnalyticsManager.instance.trackEvent(
            eventName = "Store Search Bar Clicked",
            properties = mapOf(
                "Branch ID" to uiState.value.data?.identifierText.toString(),
                "Branch Name" to uiState.value.data?.branchName,
                "Store ID" to uiState.value.data?.storeId.toString(),
                "Store Name" to uiState.value.data?.storeName,
                "Search Term" to searchTerm
            )
        )
        AnalyticsManager.instance.trackEvent(
            eventName = "Store Search Performed",
            properties = mapOf(
                "Branch ID" to uiState.value.data?.identifierText.toString(),
                "Branch Name" to uiState.value.data?.branchName,
                "Store ID" to uiState.value.data?.storeId.toString(),
                "Store Name" to uiState.value.data?.storeName,
                "Search Term" to searchTerm
            )
        )
    }


    private fun clearErrorNotification() {
        uiState.update {
            it.copy(
                errorNotificationMessage = null,
                errorNotificationMessageRes = null
            )
        }
    }


    /**
     * Showing the progress message also clears any pending error text so both are not shown
     * together.
     */
    private fun showInProgressMessage() {
        uiState.update {
            it.copy(
                shouldShowInProgressMessage = true,
                errorNotificationMessage = null,
                errorNotificationMessageRes = null
            )
        }
    }


    private fun trackCartClicked() {
        // selectedBranchId is only set by a successful branch load, so before that the cart target
        // is null.
        uiState.update { it.copy(shouldOpenCart = selectedBranchId) }

        AnalyticsManager.instance.trackEvent(
            eventName = "Cart Clicked",
            properties = mapOf(
                "Branch ID" to uiState.value.data?.identifierText.toString(),
                "Branch Name" to uiState.value.data?.branchName,
                "Store ID" to uiState.value.data?.storeId.toString(),
                "Store Name" to uiState.value.data?.storeName,
            )
        )
    }

    /**
     * shouldOpenCart is one-shot too and is cleared once the UI reports it handled.
     */
    private fun clearLoadingState() {
        uiState.update {
            it.copy(
                shouldOpenCart = null,
            )
        }
    }


    private fun selectProduct(product: UiBranchProductItem) {
        // The pair is (branch identifierText, integrationId), taken from the product's own branch,
        // not from the branch in the state.
        uiState.update { it.copy(shouldOpenProduct = product.branch.identifierText to product.integrationId) }

        AnalyticsManager.instance.trackEvent(
            eventName = "Product Clicked",
            properties = mapOf(
                "Branch ID" to uiState.value.data?.identifierText.toString(),
                "Branch Name" to uiState.value.data?.branchName,
                "Store ID" to uiState.value.data?.storeId.toString(),
                "Store Name" to uiState.value.data?.storeName,
                "Product ID" to product.integrationId,
                "Product Name" to product.name
            )
        )
    }

    /**
     * This resets shouldOpenProduct after the UI has opened the product, so the navigation is not
     * repeated.
     */
    private fun clearSortState() {
        uiState.update {
            it.copy(
                shouldOpenProduct = null,
            )
        }
    }

    private fun sortProductsDescending() {
        uiState.update { currentState ->
            currentState.copy(
                shouldShowProgress = true
            )
        }
        viewModelScope.launch(Dispatchers.Default, start = CoroutineStart.DEFAULT) {
            // The sort runs inside update, so it applies to the product list current at that
            // moment, not the one seen when the event arrived.
            uiState.update { currentState ->
                currentState.copy(
                    productsListState = currentState.productsListState.setData(
                        currentState.productsListState.data
                            .sortedByDescending { if (it.isOutOfStock) 0 else 1 }
                            .sortedByDescending { it.price }),
                    shouldShowProgress = false
                )
            }
        }

        AnalyticsManager.instance.trackEvent(
            eventName = "Filter Clicked",
            properties = mapOf(
                "Branch ID" to uiState.value.data?.identifierText.toString(),
                "Branch Name" to uiState.value.data?.branchName,
                "Store ID" to uiState.value.data?.storeId.toString(),
                "Store Name" to uiState.value.data?.storeName,
            )
        )
    }

    private fun sortProductsAscending() {
        uiState.update { currentState ->
            currentState.copy(
                shouldShowProgress = true
            )
        }
        viewModelScope.launch(Dispatchers.Default, start = CoroutineStart.DEFAULT) {
            uiState.update { currentState ->
                currentState.copy(
                    productsListState = currentState.productsListState.setData(
                        currentState.productsListState.data
                            .sortedBy { it.price }
                            .sortedBy { if (it.isOutOfStock) 0 else 1 }
                    ),
                    shouldShowProgress = false
                )
            }
        }

        AnalyticsManager.instance.trackEvent(
            eventName = "Filter Clicked",
            properties = mapOf(
                "Branch ID" to uiState.value.data?.identifierText.toString(),
                "Branch Name" to uiState.value.data?.branchName,
                "Store ID" to uiState.value.data?.storeId.toString(),
                "Store Name" to uiState.value.data?.storeName,
            )
        )
    }
    private suspend fun handleProductFavoriteStatusChange(
        result: ResultState<Boolean>,
        product: UiBranchProductItem,
    ) {
        when (result) {
            is ResultState.Success -> {
                uiState.update { currentState ->
                    val updatedList = currentState.productsListState.data.map { item ->
                        if (product.integrationId == item.integrationId) {
                            // The favorite flag comes from the server result, and the in-flight
                            // marker set in toggleProductFavorite is cleared.
                            item.copy(isFavorite = result.data, isAddedToCart = false)
                        } else {
                            item
                        }
                    }

                    currentState.copy(
                        productsListState = currentState.productsListState.setData(updatedList)
                    )
                }
            }

            is ResultState.Failure -> {
                uiState.update { currentState ->
                    currentState.copy(
                        shouldShowErrorNotification = true,
                        errorNotificationMessage = result.message,
                    )
                }

            }

            is ResultState.NetworkError -> {
                uiState.update { currentState ->
                    currentState.copy(
                        shouldShowErrorNotification = true,
                        errorNotificationMessage = result.message,
                    )
                }
            }

            is ResultState.Loading,
            is ResultState.Empty -> Unit
        }
    }

    private suspend fun handleBranchFavoriteStatusChange(
        result: ResultState<Boolean>,
        currentStore: UiBranchItem
    ) {
        when (result) {
            is ResultState.Success -> {
                // This throws if a Success carries null data.
                uiState.update { currentState ->
                    currentState.copy(
                        data = currentState.data?.copy(isFavorite = result.data!!),
                    )
                }
            }

            is ResultState.Failure -> {
                uiState.update { currentState ->
                    currentState.copy(
                        data = currentState.data?.copy(isFavorite = currentStore.isFavorite),
                        shouldShowErrorNotification = true,
                        errorNotificationMessage = result.message,
                    )
                }

            }

            is ResultState.NetworkError -> {
                uiState.update { currentState ->
                    currentState.copy(
                        data = currentState.data?.copy(isFavorite = currentStore.isFavorite),
                        shouldShowErrorNotification = true,
                        errorNotificationMessage = result.message,
                    )
                }
            }

            is ResultState.Loading,
            is ResultState.Empty -> Unit

        }
    }

    private suspend fun handleBranchResult(state: ResultState<UiBranchItem?>, isNewBranch: Boolean) {
        when (state) {
            is ResultState.Loading -> uiState.update {
                // A Loading result keeps the progress shown until a final result arrives.
                it.copy(shouldShowProgress = true)
            }

            is ResultState.Success -> {
                // This is the branch id used later for opening the cart.
                selectedBranchId = state.data?.identifierText
                val mappedCategories = filterState.mapFilters(state.data)
                // Keep the full category list so a cleared selection can restore it
                categories.clear()
                categories.addAll(mappedCategories)
                uiState.update {
                    it.copy(
                        data = state.data,
                        shouldShowProgress = false,
                        categories = mappedCategories,
                        subCategories = emptyList(),
                        productsListState = it.productsListState.initial()
                    )
                }
                // Null fields are stored as empty strings, so the session store never receives
                // null.
                sessionDataSource.updateSelectedStoreData(
                    tzkey = state.data?.storeTzkey.orEmpty(),
                    storeName = state.data?.storeName.orEmpty(),
                    branchName = state.data?.branchName.orEmpty(),
                    branchAddress = state.data?.address.orEmpty(),
                    branchOpeningTime = state.data?.storeTiming.orEmpty(),
                    pictureUrl = state.data?.storeBanner.orEmpty()
                )
                loadProductsIfNeeded()
            }

            is ResultState.Failure -> {
                uiState.update {
                    it.copy(
                        shouldShowProgress = false,
                        shouldShowErrorNotification = true,
                        errorNotificationMessage = state.message
                    )
                }
            }

            is ResultState.NetworkError -> {
                uiState.update {
                    it.copy(
                        shouldShowProgress = false,
                        shouldShowErrorNotification = true,
                        errorNotificationMessage = state.message
                    )
                }
            }

            is ResultState.Empty -> uiState.update {
                it.copy(
                    shouldShowProgress = false
                )
            }
        }
    }

    private  fun loadAllBranchProducts() {
        uiState.update {
            // The full-screen products loader is only shown for the first page
            if (it.productsListState.page == 1) {
                it.copy(
                    productsListState = it.productsListState.setLoading(),
                    shouldShowProductsProgress = true
                )
            } else {
                it.copy(productsListState = it.productsListState.setLoading())
            }
        }
        // Page, branch, and store are read when the coroutine runs, after the loading state above
        // has been set. A filter change made before it starts is picked up here.
        viewModelScope.launch(Dispatchers.Default, start = CoroutineStart.DEFAULT) {
            branchRepository.getAllBranchProducts(
                uiState.value.data?.identifierText ?: 0,
                selectedCategory?.subCategories?.firstOrNull()?.id ?: selectedCategory?.id ?: selectedSubCategory?.id,
                searchQuery,
                uiState.value.data?.storeId ,
                uiState.value.productsListState.page,
                storeFilter,
                productSearchTerm,
                storeFilterId
            ).collect(::handleBranchProductsResult)
        }
    }

    private fun handleBranchProductsResult(result: ResultState<List<UiBranchProductItem>>) {
        when (result) {
            is ResultState.Loading -> uiState.update {
                it.copy(productsListState = it.productsListState.setLoading())
            }

            is ResultState.Success -> {
                uiState.update {
                    it.copy(
                        shouldShowProductsProgress = false,
                        productsListState = it.productsListState.setData(result.data, hasReachedMax = result.data.size < 20)
                    )
                }
                // This runs as a separate update after the products are stored, so it reads the
                // list just written. It replaces any subCategories set by selectCategory or
                // selectSubCategory with the ones mapped from the loaded products.
                uiState.update {
                    it.copy(subCategories = storeIndustryState.mapProductsToSubcategories(it.productsListState.data))
                }
            }

            is ResultState.Failure -> {
                uiState.update {
                    // Any failure clears the shown products and raises the error notification.
                    it.copy(
                        productsListState = it.productsListState.setData(emptyList()),
                        shouldShowProductsProgress = false,
                        shouldShowErrorNotification = true,
                        errorNotificationMessage = result.message
                    )
                }
            }

            is ResultState.NetworkError -> {
                uiState.update {
                    it.copy(
                        productsListState = it.productsListState.setData(emptyList()),
                        shouldShowProductsProgress = false,
                        shouldShowErrorNotification = true,
                        errorNotificationMessage = result.message
                    )
                }
            }

            is ResultState.Empty -> {
                uiState.update {
                    it.copy(
                        productsListState = it.productsListState.setData(emptyList()),
                        shouldShowProductsProgress = false
                    )
                }

            }
        }
    }

    private fun checkBranchCart() {
        viewModelScope.launch(Dispatchers.Default, start = CoroutineStart.DEFAULT) {
            uiState.value.data?.also { currentTrackStore ->
                branchRepository.getNumberOfCartItemsByBranchId(
                    currentTrackStore.identifierText
                )
                    .collect { result ->
                        handleCartResult(result)
                    }
            }
        }
    }

    private suspend fun handleCartResult(result: ResultState<Int>) {
        when (result) {
            is ResultState.Success -> {
                // Only a positive count shows the message. Zero does nothing.
                if (result.data > 0)
                    showInProgressMessage()
            }

            is ResultState.Failure -> {
                uiState.update {
                    it.copy(
                        shouldShowErrorNotification = true,
                        errorNotificationMessage = result.message
                    )
                }
            }

            is ResultState.NetworkError -> {
                uiState.update {
                    it.copy(
                        shouldShowErrorNotification = true,
                        errorNotificationMessage = result.message
                    )
                }
            }

            is ResultState.Loading,
            is ResultState.Empty -> Unit
        }
    }

}
