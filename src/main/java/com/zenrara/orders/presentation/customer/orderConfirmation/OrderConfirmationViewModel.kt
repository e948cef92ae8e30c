/*
 * Drives an order confirmation screen: a SetOrderId action loads the order, and on success the
 * order is mapped, the address text and delivery-section flag are derived, and the branch's
 * products are loaded next. Every result is written into one private MutableStateFlow as a copy of
 * the current view state, and the UI reads it through stateHolder. A wishlist toggle marks the
 * matching product as loading, sends the request, and then reads membership back from the wishlist
 * repository. The other actions set or clear navigation fields. Errors become either an
 * AuthenticationException or an ErrorInfo, and their callbacks clear both error fields.
 */
package com.zenrara.orders.presentation.customer.orderConfirmation

import com.zenrara.branches.data.repository.BranchRepositoryImpl
import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.branches.presentation.data.BranchProductWithFlagsMapper
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.data.repository.OrdersRepositoryImpl
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails
import com.zenrara.orders.domain.model.customer.OrderCustomerType
import com.zenrara.orders.presentation.customer.orderConfirmation.data.OrderConfirmationAction
import com.zenrara.orders.presentation.customer.orderConfirmation.data.OrderConfirmationViewState
import com.zenrara.orders.presentation.customer.orders.data.OrderCustomerDetailsMapper
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl
import com.zenrara.wishlist.domain.model.ToggleWishlistRequest
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OrderConfirmationViewModel : BaseViewModel() {
    /**
     * Each dependency is built on first access by its create function below, so nothing is
     * constructed until a load or toggle needs it.
     */
    private val ordersRepository by lazy { createOrdersRepository() }
    private val branchRepository by lazy { createBranchRepository() }
    private val wishlistRepository by lazy { createWishlistRepository() }
    private val orderMapper by lazy { createOrderMapper() }
    private val branchProductMapper by lazy { createBranchProductMapper() }

    private fun createOrdersRepository() = OrdersRepositoryImpl()
    private fun createBranchProductMapper() = BranchProductWithFlagsMapper()

    private fun createWishlistRepository() = WishlistRepositoryImpl()
    private fun createOrderMapper() = OrderCustomerDetailsMapper()
    private fun createBranchRepository() = BranchRepositoryImpl()

    /**
     * Single source of screen state; all writers below replace it with a copy of the current
     * value, changing only the fields they name.
     */
    private val uiState = MutableStateFlow(OrderConfirmationViewState())
    /**
     * The mutable flow stays private so only this class writes state; collectors see it through
     * this forwarding flow.
     */
    val stateHolder = uiState.asForwardingFlow()

    /**
     * isLoading is set before the coroutine starts, so the screen shows loading immediately; the
     * repository flow is collected on Dispatchers.Default and each emission is handled in turn.
     */
    private fun loadOrderDetails(orderId: Long) {
        uiState.update { uiState.value.copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.Default, CoroutineStart.DEFAULT) {
            ordersRepository.getCustomerOrdersById(orderId).collect { result ->
                when (result) {
                    is NetworkResult.NetworkError -> {
                        // The exception type decides the shape of the error: an
                        // AuthenticationException fills authException and leaves error null, any
                        // other fills error and leaves authException null, so exactly one is set.
                        val exception = result.error
                        uiState.update {
                            uiState.value.copy(
                                authException = if (exception is AuthenticationException) {
                                    // A new AuthenticationException is built with the original
                                    // message so that both dialog buttons clear the error fields.
                                    AuthenticationException(
                                        exception.message,
                                        positiveAction = { clearErrorState() },
                                        negativeAction = { clearErrorState() }
                                    )
                                } else null,
                                error = if (exception !is AuthenticationException) {
                                    // A null message becomes an empty string; both retry and
                                    // dismiss only clear the error fields and do not reload the
                                    // order.
                                    ErrorInfo(exception.message ?: "", onRetry = {
                                        clearErrorState()
                                    }) { clearErrorState() }
                                } else null,
                                isLoading = false
                            )
                        }
                    }

                    is NetworkResult.NetworkSuccess<*> -> {
                        // NetworkSuccess is star-projected here, so its data is cast to the
                        // details type before mapping.
                        val details = result.data as OrderCustomerDetails
                        val mappedOrder = orderMapper.mapDetails(details)
                        // The address line shows the order address or, for one type, the branch name
                        val fullAddressText = when (details.orderCustomerType.id) {
                            // TYPE_ONE and TYPE_THREE show the mapped order's full address text,
                            // which is null when the mapped order has no address.
                            OrderCustomerType.TYPE_ONE -> {
                                mappedOrder.orderAddress?.fullAddressText
                            }
                            OrderCustomerType.TYPE_FOUR -> {
                                // TYPE_FOUR shows the branch name instead of an address; any type
                                // not listed gets null.
                                details.branchName
                            }
                            OrderCustomerType.TYPE_THREE -> {
                                mappedOrder.orderAddress?.fullAddressText
                            }
                            else -> null
                        }
                        // Gift orders only show delivery details when the recipient location is known
                        val showDeliveryDetailsSection =
                            details.orderCustomerType.id != OrderCustomerType.TYPE_TWO && (details.isGiftOrder.not() || (details.isGiftOrder && details.giftInfo?.isRecipientLocationKnown == true))
                        // Example of the flag: a TYPE_TWO order gives false whatever its gift
                        // data; a non-gift order of another type gives true; a gift order whose
                        // giftInfo is null gives false, because null == true is false.
                        uiState.update {
                            uiState.value.copy(
                                data = mappedOrder,
                                showDeliveryDetailsSection = showDeliveryDetailsSection,
                                fullAddressText = fullAddressText,
                                isLoading = false
                            )
                        }
                        // Products are requested only after the order state is written, since the
                        // branch id comes from the loaded details; each success emission starts
                        // another product load.
                        loadBranchProducts(details.branchId)
                    }
                }
            }
        }
    }

    /**
     * Products use their own isProductsLoading flag, so the order can be displayed while products
     * are still loading.
     */
    private fun loadBranchProducts(branchId: Long) {
        uiState.update { uiState.value.copy(isProductsLoading = true) }
        viewModelScope.launch(Dispatchers.Default, CoroutineStart.DEFAULT) {
            // Only the branch id and the value 1 are passed; every other filter argument is null.
            branchRepository.getAllBranchProducts(
                branchId,
                null,
                null,
                null,
                1,
                null,
                null,
                null
            ).collect { result ->
                when (result) {
                    is NetworkResult.NetworkError -> {
                        // A failed product load only clears the loading flag: existing products
                        // stay as they were and no error is put into state.
                        uiState.update {
                            uiState.value.copy(
                                isProductsLoading = false
                            )
                        }
                    }
                    is NetworkResult.NetworkSuccess -> {
                        // Each raw branch product is cast from the result list and mapped to its
                        // display form with flags.
                        uiState.update {
                            uiState.value.copy(
                                products = (result.data as List<BranchProduct>).map { product ->
                                    branchProductMapper.map(product)
                                },
                                isProductsLoading = false
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes each UI action to one handler; every branch of the when is a single call, and only
     * SetOrderId starts an order load.
     */
    fun onEvent(event: OrderConfirmationAction){
        when(event){
            is OrderConfirmationAction.OnBranchClickHandled -> clearError()
            is OrderConfirmationAction.OnNavigateToOrderDetails -> updateOrderId()
            is OrderConfirmationAction.NavigateToOrderDetailsHandled -> clearNotice()
            is OrderConfirmationAction.OnProductClickHandled -> hideLoading()
            is OrderConfirmationAction.OrderIntegrationData -> toggleWishlist(event.integrationId, event.orderId)
            is OrderConfirmationAction.SetOrderId -> refreshOrderDetails(event.orderId)
        }
    }

    /**
     * A repeated SetOrderId launches a fresh load with the new id.
     */
    private fun refreshOrderDetails(orderId: Long) {
        loadOrderDetails(orderId)
    }

    /**
     * Used as the callback for both error kinds; it resets authException and error together.
     */
    private fun clearErrorState() {
        uiState.update { uiState.value.copy(authException = null, error = null) }
    }

    /**
     * Only products whose integrationId matches are flagged as loading; if products is still null
     * it stays null and the request is sent anyway.
     */
    private fun toggleWishlist(integrationId: String, orderId: Long) {
        uiState.update {
            uiState.value.copy(
                products = uiState.value.products?.map { product ->
                    if (product.integrationId == integrationId) {
                        product.copy(isWishlistLoading = true)
                    } else {
                        product
                    }
                },
            )
        }

        viewModelScope.launch(Dispatchers.Default, CoroutineStart.DEFAULT) {
            // The request carries the integration id, the order id and the value 1.
            wishlistRepository.toggleWishlist(
                ToggleWishlistRequest(
                    integrationId,
                    orderId,
                    1
                )
            ).collect { result ->
                when (result) {
                    is NetworkResult.NetworkError -> {
                        // On failure the favorite flag is re-read from the wishlist repository
                        // instead of being flipped, the loading flag is cleared, and the same
                        // auth/other error split as the order load is applied.
                        val exception = result.error
                        uiState.update {
                            uiState.value.copy(
                                products = uiState.value.products?.map { product ->
                                    if (product.integrationId == integrationId) {
                                        product.copy(
                                            isFavorite = wishlistRepository.isInWishlist(
                                                integrationId,
                                                orderId
                                            ),
                                            isWishlistLoading = false,
                                        )
                                    } else {
                                        product
                                    }
                                },
                                authException = if (exception is AuthenticationException) {
                                    AuthenticationException(
                                        exception.message,
                                        positiveAction = { clearErrorState() },
                                        negativeAction = { clearErrorState() }
                                    )
                                } else null,
                                error = if (exception !is AuthenticationException) {
                                    ErrorInfo(exception.message ?: "", onRetry = {
                                        clearErrorState()
                                    }) { clearErrorState() }
                                } else null,
                            )
                        }
                    }

                    is NetworkResult.NetworkSuccess -> {
                        // On success the matching product's favorite flag is also re-read from the
                        // repository, so the flag is set from isInWishlist rather than by
                        // inverting the old value.
                        uiState.update {
                            uiState.value.copy(
                                products = uiState.value.products?.map { product ->
                                    if (product.integrationId == integrationId) {
                                        product.copy(
                                            isFavorite = wishlistRepository.isInWishlist(
                                                integrationId,
                                                orderId
                                            ),
                                            isWishlistLoading = false,
                                        )
                                    } else {
                                        product
                                    }
                                },
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets navigateToOrderDetails after the screen has acted on it.
     */
    private fun clearNotice() {
        uiState.update {
            uiState.value.copy(
                navigateToOrderDetails = null
            )
        }
    }

    /**
     * Copies the loaded order's id into navigateToOrderDetails; before any order is loaded data is
     * null, so the field stays null.
     */
    private fun updateOrderId() {
        uiState.update { viewState ->
            uiState.value.copy(
                navigateToOrderDetails = viewState.data?.orderId
            )
        }
    }

    /**
     * Resets navigateToBranch once the branch click is handled; no error field is touched here.
     */
    private fun clearError() {
        uiState.update {
            uiState.value.copy(
                navigateToBranch = null
            )
        }
    }

    /**
     * Resets navigateToProduct once the product click is handled; neither loading flag is changed.
     */
    private fun hideLoading() {
        uiState.update {
            uiState.value.copy(
                navigateToProduct = null
            )
        }
    }
}
