package com.zenrara.orders.data.repository

import com.zenrara.cart.data.repository.CartRepositoryImpl
import com.zenrara.orders.data.remote.source.OrderRemoteImpl
import com.zenrara.orders.domain.mapper.customer.CoordinatesMapper
import com.zenrara.orders.domain.mapper.customer.OrderCustomerDetailsMapper
import com.zenrara.orders.domain.mapper.customer.toCustomerRequest
import com.zenrara.orders.domain.mapper.customer.toPaymentRequest
import com.zenrara.orders.domain.mapper.customer.toRequestDto
import com.zenrara.orders.domain.model.customer.CancelOrder
import com.zenrara.orders.domain.model.customer.ChangePaymentMethodRequest
import com.zenrara.orders.domain.model.customer.CreateOrderV2Request
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.view.PaginationResponse
import com.zenrara.location.domain.model.Location
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Wraps each OrderRemoteImpl call in a cold flow of NetworkResult: each value the remote emits goes
 * through its collector (which maps the DTO to the domain model) and a failure through its error
 * handler. The remote call starts only when the returned flow is collected, and every collection
 * starts a new call.
 */
class OrdersRepositoryImpl {

    // Lazy initialization - created only when first used
    internal val orderRemote by lazy { OrderRemoteImpl() }

    internal val cartRepository by lazy { CartRepositoryImpl() }

    /**
     * Each mapper is built on first access and then reused by later calls on this repository
     * instance. With the default lazy mode, concurrent first accesses still run the initializer
     * once.
     */
    internal val customerMapper by lazy { OrderCustomerDetailsMapper() }
    internal val customerOrderStatusMapper by lazy { CoordinatesMapper() }

    /**
     * Collecting the returned flow twice sends the create request twice. Cache or share the result
     * rather than re-collecting.
     */
    internal suspend fun confirmOrderV2(request: CreateOrderV2Request): Flow<NetworkResult<Long>> = flow {
        orderRemote.createOrderV2(request.toCustomerRequest())
            .catch { e -> ConfirmOrderV2ErrorHandler(this@flow)(e) }
            .collect(ConfirmOrderV2TimestampCollector(this))
    }

    /**
     * state filters the orders (null for all) and is forwarded to the remote as is. page is not
     * range-checked here.
     */
    suspend fun getCustomerOrders(state: Int?, page: Int): Flow<NetworkResult<PaginationResponse<OrderCustomerDetails>>> = flow {
        orderRemote.getCustomerOrders(state, page)
            .catch { e -> GetCustomerOrdersErrorHandler(this@flow)(e) }
            .collect(CustomerOrdersPageCollector(this, this@OrdersRepositoryImpl))
    }

    suspend fun getCustomerOrdersById(orderId: Long): Flow<NetworkResult<OrderCustomerDetails>> = flow {
        orderRemote.getCustomerOrdersById(orderId)
            .catch { e -> GetCustomerOrdersByIdErrorHandler(this@flow)(e) }
            .collect(CustomerOrderCollector(this, this@OrdersRepositoryImpl))
    }

    /**
     * Collecting this flow again repeats the reorder request for the same order.
     */
    suspend fun reorder(orderId: Long): Flow<NetworkResult<Unit>> = flow {
        orderRemote.reorder(orderId)
            .catch { e -> this@flow.emitReorderError(e) }
            .collect(ReorderCollector(this))
    }

    suspend fun trackDriver(driverId: String): Flow<NetworkResult<Location>> = flow {
        orderRemote.trackDriver(driverId)
            .catch { e -> this@flow.emitTrackDriverError(e) }
            .collect(TrackDriverCollector(this, this@OrdersRepositoryImpl))
    }

    /**
     * Each collection repeats the cancel request. The domain CancelOrder is converted with
     * toRequestDto before sending.
     */
    suspend fun cancelOrder(orderId: Long, codCancelOrderRequest: CancelOrder): Flow<NetworkResult<Unit>> = flow {
        orderRemote.cancelOrder(orderId, codCancelOrderRequest.toRequestDto())
            .catch { e -> CancelOrderErrorHandler(this@flow).handle(e) }
            .collect(CancelOrderCollector(this))
    }

    /**
     * Each collection resubmits the payment change for the order.
     */
    suspend fun changeOrderPayment(orderId: Long, changePayment: ChangePaymentMethodRequest): Flow<NetworkResult<OrderCustomerDetails>> = flow {
        orderRemote.changeOrderPayment(orderId, changePayment.toPaymentRequest())
            .catch { e -> ChangePaymentErrorHandler(this@flow).handle(e) }
            .collect(ChangePaymentCollector(this, this@OrdersRepositoryImpl))
    }
}
