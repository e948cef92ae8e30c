/*
 * Runs the screen for one branch. It keeps a single BranchViewState in a MutableStateFlow that the
 * UI reads through getUiStateHolder and changes only by sending BranchAction events to onEvent.
 * Each action either updates the state directly or starts a coroutine on Dispatchers.Default; that
 * coroutine collects a repository flow and folds each NetworkResult back into the state with
 * update, and failures go through withError. Loading a branch replaces the categories and the
 * paged product list and then asks for the first page. Category, subcategory, search and reset
 * actions cancel the running product request, reset the list and load again using the selection
 * fields. One-shot values (share link, cart and product navigation) stay in the state until the UI
 * sends the matching handled action, and many actions also log an analytics event built from the
 * loaded branch.
 */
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
import com.zenrara.branches.domain.model.Branch
import com.zenrara.branches.domain.model.BranchItemsCount
import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.profile.data.repository.ProfileRepositoryImpl
import com.zenrara.profile.domain.model.PrimeStatus
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl
import com.zenrara.wishlist.domain.model.ToggleWishlistRequest
import com.zenrara.wishlist.domain.model.ToggleWishlistResponseItem
import com.pridarex.kmmcommons.utils.ForwardingFlow
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Built with no arguments: the repositories and mappers are created inside, and init starts
 * collecting the prime status at once.
 */
class BranchViewModel : BaseViewModel() {

    /**
     * The branch id that trackCartClicked puts into navigateToCart. handleBranchResult sets it
     * from the loaded branch, handleCartResult overwrites it with the id that comes back with the
     * cart count, and a failed cart request sets it to null.
     */
    private var selectedBranchId: Long? = null
    /**
     * The last text from SearchTextInput. Category changes and branch loads never clear it, so a
     * search stays applied while the category selection changes.
     */
    private var searchQuery: String? = null
    /**
     * At most one of selectedCategory and selectedSubCategory is non-null: selecting either one
     * clears the other, and resetCategorySelection clears both. loadAllBranchProducts derives the
     * category id it requests from these two.
     */
    private var selectedCategory: UiBranchCategoryItem? = null
    private var selectedSubCategory: UiBranchCategoryItem.UiBranchSubcategoryItem? = null
    private var storeFilter: String? = null
    private var productSearchTerm: String? = null
    private var storeFilterId: Long? = null

    /**
     * Each repository is created on first use; profileRepository is first used in init.
     */
    private val branchRepository by lazy { BranchRepositoryImpl() }
    private val wishlistRepository by lazy { WishlistRepositoryImpl() }
    private val profileRepository by lazy { ProfileRepositoryImpl() }
    private val sharingRepository by lazy { SharingRepositoryImpl() }
    /**
     * These mappers turn repository models into UI items: filterState builds the branch item,
     * storeSearchState the category items and storeIndustryState each product item.
     */
    private val filterState = BranchUiMapper()
    private val storeSearchState = BranchCategoryMapper()
    private val storeIndustryState = BranchProductMapper()

    /**
     * The whole screen state. Every write goes through update, which applies changes atomically,
     * so writes from onEvent and from the background coroutines do not overwrite each other.
     */
    private val uiState = MutableStateFlow(BranchViewState())
    private val uiStateHolder = uiState.asForwardingFlow()

    /**
     * The full category list of the loaded branch. It holds the same item objects as the state's
     * categories, so isSelected flags set during selection also show up here;
     * resetCategorySelection clears them and publishes this list again.
     */
    private var categories = ArrayList<UiBranchCategoryItem>()
    /**
     * Only the product request is kept. This lets clearProductFilters cancel a page that is still
     * loading before the list is reset; the other requests are not tracked.
     */
    private var productsJob: Job? = null


    init {
        // The store shows its prime price only when prime is both enabled and held.
        viewModelScope.launch(Dispatchers.Default, start = CoroutineStart.DEFAULT) {
            // The flow is collected to its end, so every status the repository emits updates
            // isPrime, not only the first one.
            profileRepository.getPrimeStatus(true).collect(::onPrimeStatusLoaded)
        }
    }

    /**
     * The state leaves this class only through this wrapper, never as the MutableStateFlow itself.
     */
    fun getUiStateHolder(): ForwardingFlow<BranchViewState> = uiStateHolder

    /**
     * Example: primeEnabled true with isPrime false gives isPrime false in the state. A
     * NetworkError keeps whatever value was there before.
     */
    private fun onPrimeStatusLoaded(resultState: NetworkResult<PrimeStatus>) {
        uiState.update { currentState->
            when(resultState){
                is NetworkResult.NetworkError -> currentState
                is NetworkResult.NetworkSuccess -> currentState.copy(isPrime = resultState.data.primeEnabled && resultState.data.isPrime)
            }
        }
    }


    /**
     * The single entry point for the UI. OnProductAddedToCart goes to the product wishlist toggle,
     * OnProductClickHandled clears navigateToProduct and OnCartClickHandled clears navigateToCart.
     */
    fun onEvent(event: BranchAction) {
        when (event) {
            is BranchAction.BranchSelected -> loadBranch(event.branchId)
            is BranchAction.OnCategoryItemClicked -> selectCategory(event.uiBranchCategoryItem)
            is BranchAction.OnSubcategoryClicked -> selectSubCategory(event.uiBranchSubcategoryItem)
            is BranchAction.OnCategoryCleared -> resetCategorySelection()
            // Asks for the next page only while productsListState allows more; otherwise nothing
            // happens.
            BranchAction.LoadMoreProducts -> loadProductsIfNeeded()
            BranchAction.CheckBranchCart -> checkBranchCart()
            is BranchAction.OnProductClicked -> selectProduct(event.uiBranchProductItem)
            is BranchAction.OnProductClickHandled -> clearSortState()
            is BranchAction.SearchTextInput -> trackStoreSearch(event.text)
            is BranchAction.SortProductsAscendingOrder -> sortProductsAscending()
            is BranchAction.SortProductsDescendingOrder -> sortProductsDescending()
            is BranchAction.OnProductAddedToCart -> toggleProductFavorite(event.uiBranchProductItem)
            is BranchAction.OnBranchFavoriteClicked -> toggleBranchFavorite()
            is BranchAction.OnShareBranchClicked -> shareBranch()
            is BranchAction.OnShareBranchHandled -> clearShareState()
            is BranchAction.OnCartClicked -> trackCartClicked()
            is BranchAction.OnCartClickHandled -> clearLoadingState()
        }
    }

    /**
     * Marks the branch as loading in the wishlist, then sends the toggle. With no branch loaded,
     * data stays null, so no mark is set and no request is sent.
     */
    private fun toggleBranchFavorite() {
        uiState.update { currentState ->
            currentState.copy(
                data = currentState.data?.copy(isWishlistLoading = true)
            )
        }

        viewModelScope.launch(Dispatchers.Default, start = CoroutineStart.DEFAULT) {
            // currentStore is a snapshot read when the coroutine starts. The request sends its
            // storeId as text, the branch id and 2, where products send 1. On failure the
            // snapshot's isFavorite is written back.
            uiState.value.data?.also { currentStore ->
                wishlistRepository.toggleWishlist(
                    ToggleWishlistRequest(
                        currentStore.storeId.toString(),
                        currentStore.id,
                        2
                    )
                ).collect { result -> handleBranchFavoriteStatusChange(result, currentStore) }
            }
        }
    }

    /**
     * Marks every item with the product's integrationId, then sends the toggle. A loaded branch is
     * required, because the branch id is read with !! when the coroutine runs and throws if data
     * is null.
     */
    private fun toggleProductFavorite(product: UiBranchProductItem) {
        uiState.update { currentState ->

            val updatedList = currentState.productsListState.data.map { item ->
                if (product.integrationId == item.integrationId) {
                    // isWishlistLoading marks the item while the wishlist request runs. Either
                    // result clears it again in handleProductFavoriteStatusChange.
                    item.copy(isWishlistLoading = true)
                } else {
                    item
                }
            }

            currentState.copy(
                productsListState = currentState.productsListState.setData(updatedList)
            )
        }

        viewModelScope.launch(Dispatchers.Default, start = CoroutineStart.DEFAULT) {
            // The request carries the product's integrationId, the branch id and 1.
            wishlistRepository.toggleWishlist(
                ToggleWishlistRequest(product.integrationId, uiState.value.data!!.id, 1)
            ).collect { result -> handleProductFavoriteStatusChange(result, product) }
        }
    }

    /**
     * shareBranchUrl is a one-shot value. The UI sends OnShareBranchHandled after using it so the
     * same link is not delivered again.
     */
    private fun clearShareState() {
        uiState.update { currentState ->
            currentState.copy(
                shareBranchUrl = null
            )
        }
    }
    /**
     * Reuses the branch's shareUrl when it is present and not empty; otherwise it fetches a link
     * and sets isShareLoading while the request runs. In both cases the link reaches the UI
     * through shareBranchUrl.
     */
    private fun shareBranch() {
        val linkToShare = uiState.value.data?.shareUrl
        if (linkToShare.isNullOrEmpty().not()) {
            uiState.update { currentState ->
                currentState.copy(
                    shareBranchUrl = currentState.data?.shareUrl,
                )
            }
        } else {
            uiState.update { currentState ->
                currentState.copy(
                    isShareLoading = true,
                )
            }
            viewModelScope.launch(Dispatchers.Default, start = CoroutineStart.DEFAULT) {
                // With no branch loaded, the request is sent for id 0.
                sharingRepository.getBranchSharUrl(uiState.value.data?.id ?: 0)
                    .collect { result ->
                        when (result) {
                            is NetworkResult.NetworkSuccess -> {
                                uiState.update { currentState ->
                                    currentState.copy(
                                        shareBranchUrl = result.data,
                                        isShareLoading = false,
                                    )
                                }
                            }

                            is NetworkResult.NetworkError -> {
                                // A failed fetch only clears the loading flag: no error is shown
                                // and shareBranchUrl is left as it was.
                                uiState.update { currentState ->
                                    currentState.copy(
                                        isShareLoading = false,
                                    )
                                }
                            }
                        }
                    }
            }
        }

        // Sent at once in both paths, before any fetched link arrives.
        AnalyticsManager.instance.trackEvent(
            eventName = "Share Store Clicked",
            eventProperties = mapOf(
                "Branch ID" to uiState.value.data?.id.toString(),
                "Branch Name" to uiState.value.data?.name,
                "Store ID" to uiState.value.data?.storeId.toString(),
                "Store Name" to uiState.value.data?.storeName,
            )
        )
    }
    /**
     * Shows the full-screen loader, then fetches the branch. Each emitted result goes to
     * handleBranchResult, which replaces categories and products and starts the first page.
     */
    private fun loadBranch(branchId: Long) {
        val isNewBranch = uiState.value.data?.id != branchId
        uiState.update {
            it.copy(isLoading = true)
        }
        viewModelScope.launch(Dispatchers.Default, start = CoroutineStart.DEFAULT) {
            branchRepository.getBranchDetails(branchId, false)
                .collect { result -> handleBranchResult(result, isNewBranch) }
        }

        // Logged as soon as loading starts, whatever the result.
        AnalyticsManager.instance.trackEvent(
            eventName = "Store Clicked",
            eventProperties = mapOf("Branch ID" to branchId.toString())
        )
    }

    private fun selectCategory(category: UiBranchCategoryItem) {
        // Cancels any product request still in flight and resets the product list, so no page for
        // the old filter is added after the change.
        clearProductFilters()

        selectedCategory = category
        selectedSubCategory = null // reset child selection

        uiState.update { currentState ->
            currentState.copy(
                categories = currentState.categories?.onEach { it.isSelected = it.id == category.id }?.filter { it.isSelected },
                subCategories = category.subCategories.map { it.isSelected = false; it }
                    .also { it.firstOrNull()?.isSelected = true },
            )
        }

        // When the category has subcategories, the request uses the first one's id, which matches
        // the item just marked.
        loadProductsIfNeeded()

        AnalyticsManager.instance.trackEvent(
            eventName = "Store Industry Clicked",
            eventProperties = mapOf(
                "Branch ID" to uiState.value.data?.id.toString(),
                "Branch Name" to uiState.value.data?.name,
                "Store ID" to uiState.value.data?.storeId.toString(),
                "Store Name" to uiState.value.data?.storeName,
                "Category ID" to category.id.toString(),
            )
        )
    }

    /**
     * Clears selectedCategory, so loadAllBranchProducts falls through to the id of
     * selectedSubCategory.
     */
    private fun selectSubCategory(subCategory: UiBranchCategoryItem.UiBranchSubcategoryItem) {
        clearProductFilters()


        selectedCategory = null
        selectedSubCategory = subCategory

        uiState.update { currentState ->
            currentState.copy(
                categories = currentState.categories?.map { item ->
                    item.subCategories.forEach { subCategoryItem -> subCategoryItem.isSelected = false }
                    if (item.isSelected) {
                        item.subCategories.firstOrNull()?.isSelected = true
                    }
                    item
                },
                subCategories = currentState.subCategories?.map { it.isSelected = it.id == subCategory.id; it },
            )
        }

        loadProductsIfNeeded()

        AnalyticsManager.instance.trackEvent(
            eventName = "Store Sub-Industry Clicked",
            eventProperties = mapOf(
                "Branch ID" to uiState.value.data?.id.toString(),
                "Branch Name" to uiState.value.data?.name,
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
                categories = categories.map { it.isSelected = false; it },
               subCategories =  listOf()
            )
        }

        loadProductsIfNeeded()
    }

    /**
     * The only check before a product request. canLoadMore depends on the hasMore value that
     * handleBranchProductsResult passes to appendPage.
     */
    private fun loadProductsIfNeeded() {
        if (uiState.value.productsListState.canLoadMore)
            loadAllBranchProducts()
    }

    /**
     * Must run before a new filter is applied: cancelling the job stops a page for the old filter
     * from being added after the reset.
     */
    private fun clearProductFilters() {
        productsJob?.cancel()
        uiState.update {
            it.copy(productsListState = it.productsListState.initial(), )
        }
    }

    /**
     * A new term replaces the old one and the list is reloaded from a reset; the current category
     * selection is kept. Both analytics events carry the same properties.
     */
    private fun trackStoreSearch(searchTerm: String) {
        searchQuery = searchTerm
        clearProductFilters()
        loadProductsIfNeeded()
        AnalyticsManager.instance.trackEvent(
            eventName = "Store Search Bar Clicked",
            eventProperties = mapOf(
                "Branch ID" to uiState.value.data?.id.toString(),
                "Branch Name" to uiState.value.data?.name,
                "Store ID" to uiState.value.data?.storeId.toString(),
                "Store Name" to uiState.value.data?.storeName,
                "Search Term" to searchTerm
            )
        )
        AnalyticsManager.instance.trackEvent(
            eventName = "Store Search Performed",
            eventProperties = mapOf(
                "Branch ID" to uiState.value.data?.id.toString(),
                "Branch Name" to uiState.value.data?.name,
                "Store ID" to uiState.value.data?.storeId.toString(),
                "Store Name" to uiState.value.data?.storeName,
                "Search Term" to searchTerm
            )
        )
    }


    /**
     * Passed to the error objects as both callbacks, so either action on the message clears error
     * and authException together.
     */
    private fun clearErrorNotification() {
        uiState.update {
            it.copy(
                error = null,
                authException = null
            )
        }
    }

    /**
     * A failed request shows its message: a sign-in failure as the authentication prompt, any
     * other as the error, never both. Retrying or dismissing only takes the message away. A null
     * message becomes an empty string.
     */
    private fun BranchViewState.withError(error: Throwable): BranchViewState = copy(
        authException = if (error is AuthenticationException) {
            AuthenticationException(error.message, ::clearErrorNotification, ::clearErrorNotification)
        } else null,
        error = if (error !is AuthenticationException) {
            ErrorInfo(error.message ?: "", ::clearErrorNotification, ::clearErrorNotification)
        } else null,
    )


    private fun trackCartClicked() {
        // The target is selectedBranchId, which may come from the last cart count result and is
        // null after a failed cart request.
        uiState.update { it.copy(navigateToCart = selectedBranchId) }

        AnalyticsManager.instance.trackEvent(
            eventName = "Cart Clicked",
            eventProperties = mapOf(
                "Branch ID" to uiState.value.data?.id.toString(),
                "Branch Name" to uiState.value.data?.name,
                "Store ID" to uiState.value.data?.storeId.toString(),
                "Store Name" to uiState.value.data?.storeName,
            )
        )
    }

    /**
     * navigateToCart is one-shot too and is cleared once the UI reports it handled.
     */
    private fun clearLoadingState() {
        uiState.update {
            it.copy(
                navigateToCart = null,
            )
        }
    }


    private fun selectProduct(product: UiBranchProductItem) {
        // The pair is (branch id, integrationId), taken from the product's own branch, not from the
        // branch in the state.
        uiState.update { it.copy(navigateToProduct = product.branch.id to product.integrationId) }

        AnalyticsManager.instance.trackEvent(
            eventName = "Product Clicked",
            eventProperties = mapOf(
                "Branch ID" to uiState.value.data?.id.toString(),
                "Branch Name" to uiState.value.data?.name,
                "Store ID" to uiState.value.data?.storeId.toString(),
                "Store Name" to uiState.value.data?.storeName,
                "Product ID" to product.integrationId,
                "Product Name" to product.name
            )
        )
    }

    /**
     * This resets navigateToProduct after the UI has opened the product, so the navigation is not
     * repeated.
     */
    private fun clearSortState() {
        uiState.update {
            it.copy(
                navigateToProduct = null,
            )
        }
    }

    /**
     * Shows the loader, sorts on Dispatchers.Default, and hides the loader in the same update that
     * stores the sorted list.
     */
    private fun sortProductsDescending() {
        uiState.update { currentState ->
            currentState.copy(
                isLoading = true
            )
        }
        viewModelScope.launch(Dispatchers.Default, start = CoroutineStart.DEFAULT) {
            // The sort runs inside update, so it applies to the product list current at that
            // moment, not the one seen when the event arrived. Highest price first, sold-out
            // products last.
            uiState.update { currentState ->
                currentState.copy(
                    productsListState = currentState.productsListState.setData(
                        currentState.productsListState.data
                            .sortedWith(DescendingPriceComparator())
                            .sortedWith(DescendingOrderComparator())),
                    isLoading = false
                )
            }
        }

        AnalyticsManager.instance.trackEvent(
            eventName = "Filter Clicked",
            eventProperties = mapOf(
                "Branch ID" to uiState.value.data?.id.toString(),
                "Branch Name" to uiState.value.data?.name,
                "Store ID" to uiState.value.data?.storeId.toString(),
                "Store Name" to uiState.value.data?.storeName,
            )
        )
    }

    private fun sortProductsAscending() {
        uiState.update { currentState ->
            currentState.copy(
                isLoading = true
            )
        }
        viewModelScope.launch(Dispatchers.Default, start = CoroutineStart.DEFAULT) {
            // Lowest price first, sold-out products last.
            uiState.update { currentState ->
                currentState.copy(
                    productsListState = currentState.productsListState.setData(
                        currentState.productsListState.data
                            .sortedWith(AscendingPriceComparator())
                            .sortedWith(AscendingOrderComparator())
                    ),
                    isLoading = false
                )
            }
        }

        AnalyticsManager.instance.trackEvent(
            eventName = "Filter Clicked",
            eventProperties = mapOf(
                "Branch ID" to uiState.value.data?.id.toString(),
                "Branch Name" to uiState.value.data?.name,
                "Store ID" to uiState.value.data?.storeId.toString(),
                "Store Name" to uiState.value.data?.storeName,
            )
        )
    }
    /**
     * Runs for each result of the toggle flow. Only items whose integrationId matches the toggled
     * product change, so if the list was reset in the meantime and nothing matches, no item is
     * updated.
     */
    private suspend fun handleProductFavoriteStatusChange(
        result: NetworkResult<List<ToggleWishlistResponseItem>>,
        product: UiBranchProductItem,
    ) {
        when (result) {
            is NetworkResult.NetworkSuccess -> {
                uiState.update { currentState ->
                    val updatedList = currentState.productsListState.data.map { item ->
                        if (product.integrationId == item.integrationId) {
                            // The favorite flag is read back from the wishlist the toggle just
                            // stored, and the in-flight marker set in toggleProductFavorite is
                            // cleared.
                            item.copy(
                                isFavorite = wishlistRepository.isInWishlist(item.integrationId, currentState.data?.id ?: 0),
                                isWishlistLoading = false
                            )
                        } else {
                            item
                        }
                    }

                    currentState.copy(
                        productsListState = currentState.productsListState.setData(updatedList)
                    )
                }
            }

            is NetworkResult.NetworkError -> {
                // On failure the favorite flag stays as it was; only the loading mark is cleared
                // and the error is attached.
                uiState.update { currentState ->
                    val updatedList = currentState.productsListState.data.map { item ->
                        if (product.integrationId == item.integrationId) item.copy(isWishlistLoading = false) else item
                    }
                    currentState.copy(
                        productsListState = currentState.productsListState.setData(updatedList)
                    ).withError(result.error)
                }
            }
        }
    }

    /**
     * On success the flag is looked up with the storeId text and branch id, the same pair the
     * request was sent with.
     */
    private suspend fun handleBranchFavoriteStatusChange(
        result: NetworkResult<List<ToggleWishlistResponseItem>>,
        currentStore: UiBranchItem
    ) {
        when (result) {
            is NetworkResult.NetworkSuccess -> {
                uiState.update { currentState ->
                    currentState.copy(
                        data = currentState.data?.copy(
                            isFavorite = wishlistRepository.isInWishlist(currentStore.storeId.toString(), currentStore.id),
                            isWishlistLoading = false
                        ),
                    )
                }
            }

            is NetworkResult.NetworkError -> {
                // Puts back the isFavorite seen before the request, so a failed toggle leaves the
                // branch as it was.
                uiState.update { currentState ->
                    currentState.copy(
                        data = currentState.data?.copy(isFavorite = currentStore.isFavorite, isWishlistLoading = false),
                    ).withError(result.error)
                }
            }
        }
    }

    /**
     * On success everything taken from the previous branch is replaced: categories, subcategories
     * and the product list, and then the first page is requested. selectedCategory,
     * selectedSubCategory and searchQuery are not touched here, so loadAllBranchProducts still
     * applies them.
     */
    private suspend fun handleBranchResult(state: NetworkResult<Branch>, isNewBranch: Boolean) {
        when (state) {
            is NetworkResult.NetworkSuccess -> {
                // Becomes the cart navigation target until handleCartResult replaces it.
                selectedBranchId = state.data.branchId
                val branch = filterState.toUiModel(state.data)
                val mappedCategories = state.data.categories.map(storeSearchState::toCategoryItem)
                // Keep the full category list so a cleared selection can restore it
                categories.clear()
                categories.addAll(mappedCategories)
                uiState.update {
                    it.copy(
                        data = branch,
                        isLoading = false,
                        categories = mappedCategories,
                        subCategories = emptyList(),
                        productsListState = it.productsListState.initial()
                    )
                }
                // The product request reads the branch id and store id from the state, so it must
                // come after the update above.
                loadProductsIfNeeded()
            }

            is NetworkResult.NetworkError -> {
                // A failed load keeps any branch already shown and only stops the loader.
                uiState.update {
                    it.copy(
                        isLoading = false,
                    ).withError(state.error)
                }
            }
        }
    }

    /**
     * Marks the list as loading, then requests the current page. The category id is chosen in this
     * order: the selected category's first subcategory, then the category itself, then the
     * selected subcategory. Example: category 3 with subcategories 7 and 8 sends 7; category 3
     * with none sends 3; only subcategory 9 selected sends 9; nothing selected sends null.
     */
    private  fun loadAllBranchProducts() {
        uiState.update {
            // The full-screen products loader is only shown for the first page
            if (it.productsListState.page == 1) {
                it.copy(
                    productsListState = it.productsListState.setLoading(),
                    isProductsLoading = true
                )
            } else {
                it.copy(productsListState = it.productsListState.setLoading())
            }
        }
        // The page number is read from the state when the coroutine runs, after setLoading. With
        // no branch loaded, the branch id falls back to 0 and the store id to null.
        productsJob = viewModelScope.launch(Dispatchers.Default, start = CoroutineStart.DEFAULT) {
            branchRepository.getAllBranchProducts(
                uiState.value.data?.id ?: 0,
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

    /**
     * Each emitted page is appended, and isProductsLoading is cleared on both outcomes.
     */
    private fun handleBranchProductsResult(result: NetworkResult<List<BranchProduct>>) {
        when (result) {
            is NetworkResult.NetworkSuccess -> {
                // A page shorter than 20 products is the last one.
                val products = result.data.map(storeIndustryState::map)
                uiState.update {
                    it.copy(
                        isProductsLoading = false,
                        productsListState = it.productsListState.appendPage(products, hasMore = products.size >= 20)
                    )
                }
            }

            is NetworkResult.NetworkError -> {
                // A failed page empties the whole list, including pages already shown, and
                // attaches the error.
                uiState.update {
                    it.copy(
                        productsListState = it.productsListState.setData(emptyList()),
                        isProductsLoading = false,
                    ).withError(result.error)
                }
            }
        }
    }

    /**
     * Does nothing when no branch is loaded; otherwise each count result goes to handleCartResult.
     */
    private fun checkBranchCart() {
        viewModelScope.launch(Dispatchers.Default, start = CoroutineStart.DEFAULT) {
            uiState.value.data?.also { currentTrackStore ->
                branchRepository.getNumberOfCartItemsByByBranchId(
                    currentTrackStore.id
                )
                    .collect { result ->
                        handleCartResult(result)
                    }
            }
        }
    }

    private suspend fun handleCartResult(result: NetworkResult<BranchItemsCount>) {
        when (result) {
            is NetworkResult.NetworkSuccess -> {
                // The cart button shows only for a positive count; the cart it opens is the one
                // the count came from.
                uiState.update {
                    it.copy(
                        isCartVisible = result.data.count > 0,
                        cartCount = result.data.count
                    )
                }
                selectedBranchId = result.data.id
            }

            is NetworkResult.NetworkError -> {
                // On failure the cart is treated as empty, so a count from an earlier branch does
                // not remain.
                uiState.update {
                    it.copy(
                        isCartVisible = false,
                        cartCount = 0
                    )
                }
                selectedBranchId = null
            }
        }
    }

}
