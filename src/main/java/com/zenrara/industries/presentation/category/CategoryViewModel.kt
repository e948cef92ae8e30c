package com.zenrara.industries.presentation.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.industries.data.repository.IndustriesRepositoryImpl
import com.zenrara.industries.presentation.data.NearestProductDetailsMapper
import com.zenrara.industries.presentation.data.SubIndustriesCategoryMapper
import com.zenrara.industries.presentation.data.UiNearestProductDetailsItem
import com.zenrara.location.common.LocationPermissionNotGrantedException
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl
import com.zenrara.wishlist.domain.model.ToggleWishlistRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Default arguments build the repositories here, so other implementations can be passed in through
 * the constructor.
 */
class CategoryViewModel(
    private val industriesRepository: IndustriesRepositoryImpl = IndustriesRepositoryImpl(),
    private val wishlistRepository: WishlistRepositoryImpl = WishlistRepositoryImpl()
) : ViewModel() {

    /* Private mutable state visible only within the ViewModel. */
    private val state = MutableStateFlow(CategoryUiState())
    /* Public read-only state exposed to the UI layer. */
    val uiState = state.asStateFlow()

    /* Currently running products load, replaced by each new load. */
    private var productsJob: Job? = null

    /* Entry point for all UI interactions. */
    fun onAction(event: CategoryAction) {
        when (event) {
            /* Stores the selected category and triggers loading associated subcategories. */
            is CategoryAction.SetCategory -> setCategory(event.categoryId, event.categoryName)
            /* Marks that a product click event has been handled. */
            CategoryAction.OnProductClickHandled -> onProductClickHandled()
            /* Updates selected subcategory and reloads products. */
            is CategoryAction.OnSubCategorySelected -> onSubCategorySelected(event.subCategory)
            /* Toggles favorite state of a product. */
            is CategoryAction.OnToggleFavorite -> toggleProductFavorite(event.product)
            /* Retries loading products. */
            CategoryAction.Retry -> loadProducts()
            /* Clears the favorite toggle error state. */
            CategoryAction.ToggleFavoriteErrorShown -> toggleFavoriteErrorShown()
            /* Handles denial of location permission. */
            CategoryAction.OnLocationPermissionDenied -> onLocationPermissionDenied()
            /* Handles grant of location permission and reloads data. */
            CategoryAction.OnLocationPermissionGranted -> onLocationPermissionGranted()
            /* Triggers the request for location permission. */
            CategoryAction.OnAskForLocationPermission -> onAskForLocationPermission()
            /* Requests navigation to set the location. */
            CategoryAction.OnSetLocation -> onSetLocation()
            /* Marks that a set location event has been handled. */
            CategoryAction.OnSetLocationHandled -> onSetLocationHandled()
            /* Selects a product and prepares navigator arguments. */
            is CategoryAction.OnProductClick -> onProductClick(event.product)
        }
    }

    /* Requests location permission from the ui layer. */
    private fun onAskForLocationPermission() {
        // Stays true until a permission grant or denial is reported back.
        state.update { oldState ->
            oldState.copy(
                askForLocationPermission = true
            )
        }
    }

    /* Marks that a set location event was triggered. */
    private fun onSetLocation() {
        // Stays true until OnSetLocationHandled resets it, so the UI must report when the
        // navigation is done.
        state.update { oldState ->
            oldState.copy(
                navigateToLocation = true
            )
        }
    }

    /* Resets the set location event flag. */
    private fun onSetLocationHandled() {
        state.update { oldState ->
            oldState.copy(
                navigateToLocation = false
            )
        }
    }

    /* Stores selected product arguments for navigation. */
    private fun onProductClick(product: UiNearestProductDetailsItem) {
        // Navigation is a state value rather than a one-shot event, so the UI must send
        // OnProductClickHandled or the request stays set.
        state.update { oldState ->
            oldState.copy(
                navigateToProduct = CategoryUiState.ProductNavigatorArgs(
                    productId = product.integrationId,
                    branchId = product.branchId
                )
            )
        }
    }

    /* Clears stored navigation arguments after navigation is handled. */
    private fun onProductClickHandled() {
        state.update { oldState ->
            oldState.copy(
                navigateToProduct = null,
            )
        }
    }

    /* Removes the toggle favorite error after it has been shown. */
    private fun toggleFavoriteErrorShown() {
        state.update { oldState ->
            oldState.copy(
                toggleFavoriteError = null
            )
        }
    }

    /* Sets the category id and name, then triggers subcategory loading. */
    private fun setCategory(
        id: Long, name: String
    ) {
        state.update { oldState ->
            oldState.copy(
                id = id,
                name = name
            )
        }
        // loadSubCategories reads categoryId from state, so the update above has to happen first.
        loadSubCategories()
    }

    /* Handles denied location permission and clears permission flags. */
    private fun onLocationPermissionDenied() {
        state.update { oldState ->
            oldState.copy(
                askForLocationPermission = false,
                isLocationPermissionGranted = false,
            )
        }
    }

    /* Handles granted location permission and reloads products. */
    private fun onLocationPermissionGranted() {
        // Clearing askForLocationPermission keeps the UI from asking again.
        state.update { oldState ->
            oldState.copy(
                askForLocationPermission = false,
                isLocationPermissionGranted = true,
            )
        }
        // Products are reloaded because a load without permission may have ended in an error.
        loadProducts()
    }

    /* Loads subcategories of selected category, selects first subcategory and loads products. */
    private fun loadSubCategories() {
        state.update { oldState ->
            oldState.copy(
                isLoading = true,
            )
        }

        viewModelScope.launch {
            industriesRepository.getSubIndustries(state.value.id, 1, 40).collect { result ->
                when (result) {
                    is NetworkResult.NetworkError -> {
                        // A subcategory failure ends loading here, and products are not requested.
                        state.update { oldState ->
                            oldState.copy(
                                isLoading = false,
                                error = result.error.message,
                            )
                        }
                    }

                    is NetworkResult.NetworkSuccess -> {
                        // The mapper runs inside the update lambda, which may run more than once
                        // if the state changes concurrently.
                        state.update { oldState ->
                            val categories = SubIndustriesCategoryMapper().map(result.data)
                            oldState.copy(
                                subCategories = categories,
                                selectedSubCategory = categories.firstOrNull(),
                            )
                        }
                        // Must run after the update above, because loadProducts reads
                        // selectedSubCategory from state. isLoading stays true until products
                        // arrive.
                        loadProducts()
                    }
                }
            }
        }
    }

    /* Loads nearest products for the currently selected subcategory and updates product state. */
    private fun loadProducts() {
        // clear current products
        state.update { oldState ->
            oldState.copy(
                products = listOf(),
                isEmpty = false,
            )
        }
        productsJob?.cancel()
        productsJob = viewModelScope.launch {
            // -1 is sent when no subcategory is selected, for example when the subcategory list
            // came back empty.
            val subIndustryId = state.value.selectedSubCategory?.id ?: -1L

            industriesRepository.getFilteredProducts(subIndustryId).collect { result ->
                when (result) {
                    is NetworkResult.NetworkError -> {
                        // The permission flag goes false only when the failure is
                        // LocationPermissionNotGrantedException; any other error sets it back to
                        // true.
                        state.update { oldState ->
                            oldState.copy(
                                isLoading = false,
                                isListLoading = false,
                                error = result.error.message,
                                isLocationPermissionGranted = result.error !is LocationPermissionNotGrantedException
                            )
                        }
                    }

                    is NetworkResult.NetworkSuccess -> {
                        // A successful result clears any earlier error, and isEmpty is true when
                        // the result list is empty.
                        state.update { oldState ->
                            oldState.copy(
                                products = result.data.map {
                                    NearestProductDetailsMapper().map(it)
                                },
                                isLoading = false,
                                isListLoading = false,
                                error = null,
                                isEmpty = result.data.isEmpty()
                            )
                        }
                    }
                }
            }
        }
    }

    /* Updates selected subcategory and triggers a reload of category products. */
    private fun onSubCategorySelected(subCategory: UiSubCategory) {
        // Reselecting the current subcategory does nothing, which avoids a reload and leaves
        // isListLoading unchanged.
        if (subCategory == state.value.selectedSubCategory) return
        state.update { oldState ->
            oldState.copy(
                selectedSubCategory = subCategory,
                isListLoading = true,
            )
        }
        loadProducts()
    }

    /* Toggles favorite status of a product in UI state and sends the update to the  wishlist repository. */
    private fun toggleProductFavorite(product: UiNearestProductDetailsItem) {
        state.update { oldState ->
            val updatedItems = oldState.products.toMutableList()
            // The clicked item is found by equality, so it must match an entry of the current
            // products list, including its current isFavorite value.
            val index = updatedItems.indexOf(product)

            if (index >= 0) updatedItems[index] =
                product.copy(isFavorite = !product.isFavorite)

            oldState.copy(
                products = updatedItems
            )
        }

        viewModelScope.launch {
            wishlistRepository.toggleWishlist(
                ToggleWishlistRequest(
                    itemId = product.integrationId,
                    branchId = product.branchId,
                    type = 1
                )
            ).collect { result ->
                if (result is NetworkResult.NetworkError) {
                    // Only failures are handled here: a success keeps the optimistic value, while
                    // an error restores the item's previous value and exposes a message to show once.
                    state.update { oldState ->
                        oldState.copy(
                            products = oldState.products.map {
                                if (it.integrationId == product.integrationId && it.branchId == product.branchId) {
                                    it.copy(isFavorite = product.isFavorite)
                                } else it
                            },
                            toggleFavoriteError = result.error.message
                        )
                    }
                }
            }
        }
    }
}
