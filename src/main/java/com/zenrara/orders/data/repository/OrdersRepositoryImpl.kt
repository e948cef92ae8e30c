package com.zenrara.orders.data.repository

import com.zenrara.cart.data.repository.CartRepositoryImpl
import com.zenrara.orders.data.remote.source.OrderRemoteImpl
import com.zenrara.orders.domain.mapper.customer.CheckoutDetailsMapper
import com.zenrara.orders.domain.mapper.customer.CoordinatesMapper
import com.zenrara.orders.domain.mapper.customer.CustomerMapper
import com.zenrara.orders.domain.mapper.customer.CustomerResponseMapper
import com.zenrara.orders.domain.mapper.customer.GiftResponseMapper
import com.zenrara.orders.domain.mapper.customer.OrderCustomerDetailsMapper
import com.zenrara.orders.domain.mapper.customer.toCustomerRequest
import com.zenrara.orders.domain.mapper.customer.toGiftRequest
import com.zenrara.orders.domain.mapper.customer.toOrderRequest
import com.zenrara.orders.domain.mapper.customer.toPaymentRequest
import com.zenrara.orders.domain.mapper.customer.toRequestDto
import com.zenrara.orders.domain.mapper.merchant.MerchantResponseMapper
import com.zenrara.orders.domain.mapper.merchant.OrderMerchantDetailsMapper
import com.zenrara.orders.domain.mapper.merchant.toUpdateOrderRequest
import com.zenrara.orders.domain.model.customer.CancelOrder
import com.zenrara.orders.domain.model.customer.ChangePaymentMethodRequest
import com.zenrara.orders.domain.model.customer.CheckoutV2Request
import com.zenrara.orders.domain.model.customer.CreateOrderV2Request
import com.zenrara.orders.domain.model.customer.GiftMissingInfoRequest
import com.zenrara.orders.domain.model.merchant.UpdateOrderStatusRequest
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Wraps each OrderRemoteImpl call in a cold flow of BaseApiState and maps successful DTOs to
 * domain models. Initial, Loading, Error and Empty states pass through unchanged. The remote call
 * starts only when the returned flow is collected, and every collection starts a new call.
 */
class OrdersRepositoryImpl {

    // Lazy initialization - created only when first used
    private val orderRemote by lazy { OrderRemoteImpl() }

    private val cartRepository by lazy { CartRepositoryImpl() }

    /**
     * Each mapper is built on first access and then reused by later calls on this repository
     * instance. With the default lazy mode, concurrent first accesses still run the initializer
     * once.
     */
    private val customerMapper by lazy { OrderCustomerDetailsMapper() }
    private val merchantListMapper by lazy { MerchantResponseMapper() }
    private val merchantDetailMapper by lazy { OrderMerchantDetailsMapper() }
    private val customerPaymentMapper by lazy { CustomerMapper() }
    private val customerListMapper by lazy { CustomerResponseMapper() }
    private val customerDetailMapper by lazy { CheckoutDetailsMapper() }
    private val customerOrderStatusMapper by lazy { CoordinatesMapper() }
    private val customerSubmitMapper by lazy { GiftResponseMapper() }


    /**
     * Collecting the returned flow twice sends the create request twice. Cache or share the result
     * rather than re-collecting.
     */
    suspend fun confirmOrderV2(request: CreateOrderV2Request) = flow {
        // The request is converted to its DTO inside the flow builder but outside the flow that
        // .catch guards. A throw from toCustomerRequest therefore reaches the collector as an
        // exception, not as BaseApiState.Error.
        orderRemote.createOrderV2(request.toCustomerRequest())
            .catch { e -> emit(BaseApiState.Error(e.toAppError())) }
            .collect { apiState ->
                when (apiState) {
                    is BaseApiState.Initial -> emit(BaseApiState.Initial)
                    is BaseApiState.Loading -> emit(BaseApiState.Loading)
                    is BaseApiState.Error -> emit(BaseApiState.Error(apiState.error))
                    is BaseApiState.Empty -> emit(BaseApiState.Empty)

                    is BaseApiState.Success -> {
                        // A throw while mapping here is downstream of .catch, so it propagates to
                        // the collector instead of being turned into BaseApiState.Error.
                        emit(BaseApiState.Success(apiState.data.toCustomerTimeStamps()))
                    }
                }

            }
    }

    /**
     * limit may be null and is forwarded to the remote as is. page is not range-checked here.
     */
    suspend fun getCustomerOrders(limit: Int?, page: Int) = flow {
        orderRemote.getCustomerOrders(limit, page)
            .catch { e -> emit(BaseApiState.Error(e.toAppError())) }
            .collect { apiState ->
                when (apiState) {
                    is BaseApiState.Initial -> emit(BaseApiState.Initial)
                    is BaseApiState.Loading -> emit(BaseApiState.Loading)
                    is BaseApiState.Error -> emit(BaseApiState.Error(apiState.error))
                    is BaseApiState.Empty -> emit(BaseApiState.Empty)

                    is BaseApiState.Success -> {
                        // A successful response with no content is reported as Empty, never as
                        // Success with an empty list. A page past the last one also yields Empty,
                        // so callers cannot tell "no orders" from "end of pages".
                        if (apiState.data.content.isEmpty()) {
                            emit(BaseApiState.Empty)
                        } else {
                            val resultDomain =
                                customerListMapper.mapToDomain(apiState.data)
                            emit(BaseApiState.Success(resultDomain))
                        }

                    }
                }

            }

    }

    suspend fun getCustomerOrdersById(orderId: Long) = flow {
        orderRemote.getCustomerOrdersById(orderId)
            .catch { e -> emit(BaseApiState.Error(e.toAppError())) }
            .collect { apiState ->
                when (apiState) {
                    is BaseApiState.Initial -> emit(BaseApiState.Initial)
                    is BaseApiState.Loading -> emit(BaseApiState.Loading)
                    is BaseApiState.Error -> emit(BaseApiState.Error(apiState.error))
                    is BaseApiState.Empty -> emit(BaseApiState.Empty)

                    is BaseApiState.Success -> {
                        emit(BaseApiState.Success(apiState.data.toCustomerDetailData()))
                    }
                }

            }

    }

    suspend fun getGiftMissingInfoByToken(token: String) = flow {
        orderRemote.getGiftMissingInfoByToken(token)
            .catch { e -> emit(BaseApiState.Error(e.toAppError())) }
            .collect { apiState ->
                when (apiState) {
                    is BaseApiState.Initial -> emit(BaseApiState.Initial)
                    is BaseApiState.Loading -> emit(BaseApiState.Loading)
                    is BaseApiState.Error -> emit(BaseApiState.Error(apiState.error))
                    is BaseApiState.Empty -> emit(BaseApiState.Empty)

                    is BaseApiState.Success -> {
                        emit(BaseApiState.Success(apiState.data.toDomain()))
                    }
                }

            }

    }

    suspend fun getHistoryMerchantOrders(merchantId: Int) = flow {
        orderRemote.getHistoryMerchantOrders(merchantId)
            .catch { e -> emit(BaseApiState.Error(e.toAppError())) }
            .collect { apiState ->
                when (apiState) {
                    is BaseApiState.Initial -> emit(BaseApiState.Initial)
                    is BaseApiState.Loading -> emit(BaseApiState.Loading)
                    is BaseApiState.Error -> emit(BaseApiState.Error(apiState.error))
                    is BaseApiState.Empty -> emit(BaseApiState.Empty)

                    is BaseApiState.Success -> {
                        // As with customer orders, an empty content list becomes Empty, and
                        // toOrders only ever sees a non-empty page.
                        if (apiState.data.content.isEmpty()) {
                            emit(BaseApiState.Empty)
                        } else {
                            val resultDomain = apiState.data.toOrders()
                            emit(BaseApiState.Success(resultDomain))
                        }
                    }
                }

            }

    }

    /**
     * page and size are forwarded unchecked. Zero or negative values are left for the remote side
     * to handle.
     */
    suspend fun getLiveMerchantOrders(merchantId: Int, page: Int, size: Int) = flow {
        orderRemote.getLiveMerchantOrders(merchantId, page, size)
            .catch { e -> emit(BaseApiState.Error(e.toAppError())) }
            .collect { apiState ->
                when (apiState) {
                    is BaseApiState.Initial -> emit(BaseApiState.Initial)
                    is BaseApiState.Loading -> emit(BaseApiState.Loading)
                    is BaseApiState.Error -> {
                        emit(BaseApiState.Error(apiState.error))
                    }

                    is BaseApiState.Empty -> emit(BaseApiState.Empty)
                    is BaseApiState.Success -> {
                        // An empty page becomes Empty here too, so paging code should treat Empty
                        // as a possible end of the list.
                        if (apiState.data.content.isEmpty()) {
                            emit(BaseApiState.Empty)
                        } else {
                            val resultDomain = apiState.data.toOrders()
                            emit(BaseApiState.Success(resultDomain))
                        }
                    }
                }

            }
    }

    suspend fun getMerchantOrdersById(orderId: Int) = flow {
        orderRemote.getMerchantOrdersById(orderId)
            .catch { e -> emit(BaseApiState.Error(e.toAppError())) }
            .collect { apiState ->
                when (apiState) {
                    is BaseApiState.Initial -> emit(BaseApiState.Initial)
                    is BaseApiState.Loading -> emit(BaseApiState.Loading)
                    is BaseApiState.Error -> emit(BaseApiState.Error(apiState.error))
                    is BaseApiState.Empty -> emit(BaseApiState.Empty)

                    is BaseApiState.Success -> {
                        emit(BaseApiState.Success(apiState.data.toDomain()))
                    }
                }

            }

    }

    /**
     * Each collection sends a new reject request for the token.
     */
    suspend fun rejectGift(token: String) = flow {
        orderRemote.rejectGift(token)
            .catch { e -> emit(BaseApiState.Error(e.toAppError())) }
            .collect { apiState ->
                when (apiState) {
                    is BaseApiState.Initial -> emit(BaseApiState.Initial)
                    is BaseApiState.Loading -> emit(BaseApiState.Loading)
                    is BaseApiState.Error -> emit(BaseApiState.Error(apiState.error))
                    is BaseApiState.Empty -> emit(BaseApiState.Empty)

                    is BaseApiState.Success -> {
                        // The response is forwarded without a domain mapping, so callers receive
                        // the remote data type directly.
                        emit(BaseApiState.Success(apiState.data))
                    }
                }

            }

    }

    /**
     * Collecting this flow again repeats the reorder request for the same order.
     */
    suspend fun reorder(orderId: Long) = flow {
        orderRemote.reorder(orderId)
            .catch { e -> emit(BaseApiState.Error(e.toAppError())) }
            .collect { apiState ->
                when (apiState) {
                    is BaseApiState.Initial -> emit(BaseApiState.Initial)
                    is BaseApiState.Loading -> emit(BaseApiState.Loading)
                    is BaseApiState.Error -> emit(BaseApiState.Error(apiState.error))
                    is BaseApiState.Empty -> emit(BaseApiState.Empty)

                    is BaseApiState.Success -> {
                        emit(BaseApiState.Success(apiState.data.toDomain()))
                    }
                }

            }

    }

    /**
     * The token travels separately from the gift body. Only the body goes through toGiftRequest.
     */
    suspend fun submitGiftMissingInfo(token: String, info: GiftMissingInfoRequest) = flow {
        orderRemote.submitGiftMissingInfo(token = token, giftRequest = info.toGiftRequest())
            .catch { e -> emit(BaseApiState.Error(e.toAppError())) }
            .collect { apiState ->
                when (apiState) {
                    is BaseApiState.Initial -> emit(BaseApiState.Initial)
                    is BaseApiState.Loading -> emit(BaseApiState.Loading)
                    is BaseApiState.Error -> emit(BaseApiState.Error(apiState.error))
                    is BaseApiState.Empty -> emit(BaseApiState.Empty)

                    is BaseApiState.Success -> {
                        emit(BaseApiState.Success(apiState.data.toGiftData()))
                    }
                }

            }

    }

    suspend fun trackDriver(orderId: String) = flow {
        orderRemote.trackDriver(orderId)
            .catch { e -> emit(BaseApiState.Error(e.toAppError())) }
            .collect { apiState ->
                when (apiState) {
                    is BaseApiState.Initial -> emit(BaseApiState.Initial)
                    is BaseApiState.Loading -> emit(BaseApiState.Loading)
                    is BaseApiState.Error -> emit(BaseApiState.Error(apiState.error))
                    is BaseApiState.Empty -> emit(BaseApiState.Empty)

                    is BaseApiState.Success -> {
                        emit(BaseApiState.Success(apiState.data.toDomain()))
                    }
                }

            }

    }

    /**
     * Each collection sends the status update again. Collect once per user action.
     */
    suspend fun updateMerchantOrdersStatus(orderId: Int, status: UpdateOrderStatusRequest) = flow {
        orderRemote.updateMerchantOrdersStatus(orderId, status.toUpdateOrderRequest())
            .catch { e -> emit(BaseApiState.Error(e.toAppError())) }
            .collect { apiState ->
                when (apiState) {
                    is BaseApiState.Initial -> emit(BaseApiState.Initial)
                    is BaseApiState.Loading -> emit(BaseApiState.Loading)
                    is BaseApiState.Error -> emit(BaseApiState.Error(apiState.error))
                    is BaseApiState.Empty -> emit(BaseApiState.Empty)

                    is BaseApiState.Success -> {
                        emit(BaseApiState.Success(apiState.data.toDomain()))
                    }
                }

            }

    }

    /**
     * Each collection repeats the cancel request. The domain CancelOrder is converted with
     * toRequestDto before sending.
     */
    suspend fun cancelOrder(orderId: Long, codCancelOrderRequest: CancelOrder) = flow {
        orderRemote.cancelOrder(orderId, codCancelOrderRequest.toRequestDto())
            .catch { e -> emit(BaseApiState.Error(e.toAppError())) }
            .collect { apiState ->
                when (apiState) {
                    is BaseApiState.Initial -> emit(BaseApiState.Initial)
                    is BaseApiState.Loading -> emit(BaseApiState.Loading)
                    is BaseApiState.Error -> emit(BaseApiState.Error(apiState.error))
                    is BaseApiState.Empty -> emit(BaseApiState.Empty)

                    is BaseApiState.Success -> {
                        // The cancel response is passed through unmapped, unlike most other
                        // Success branches.
                        emit(BaseApiState.Success(apiState.data))
                    }
                }

            }

    }

    /**
     * Each collection resubmits the payment change for the order.
     */
    suspend fun changeOrderPayment(orderId: Long, paymentRequest: ChangePaymentMethodRequest) = flow {
        orderRemote.changeOrderPayment(orderId, paymentRequest.toPaymentRequest())
            .catch { e -> emit(BaseApiState.Error(e.toAppError())) }
            .collect { apiState ->
                when (apiState) {
                    is BaseApiState.Initial -> emit(BaseApiState.Initial)
                    is BaseApiState.Loading -> emit(BaseApiState.Loading)
                    is BaseApiState.Error -> emit(BaseApiState.Error(apiState.error))
                    is BaseApiState.Empty -> emit(BaseApiState.Empty)
                    is BaseApiState.Success -> {
                        emit(BaseApiState.Success(apiState.data.toDomain()))
                    }
                }

            }

    }

    /**
     * Each collection runs a new checkout for cartId. A conversion failure in toOrderRequest is
     * thrown to the collector, not emitted as Error.
     */
    suspend fun checkoutV2(
        cartId: Long,
        checkoutRequest: CheckoutV2Request,
    ) = flow {
        orderRemote.checkoutV2(cartId, checkoutRequest.toOrderRequest())
            .catch { e -> emit(BaseApiState.Error(e.toAppError())) }
            .collect { apiState ->
                when (apiState) {
                    is BaseApiState.Initial -> emit(BaseApiState.Initial)
                    is BaseApiState.Loading -> emit(BaseApiState.Loading)
                    is BaseApiState.Error -> emit(BaseApiState.Error(apiState.error))
                    is BaseApiState.Empty -> emit(BaseApiState.Empty)
                    is BaseApiState.Success -> {
                        emit(BaseApiState.Success(apiState.data.toDomain()))
                    }
                }

            }

    }


}
