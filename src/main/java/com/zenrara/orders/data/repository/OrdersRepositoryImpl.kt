package com.zenrara.orders.data.repository

import com.zenrara.cart.data.repository.CartRepositoryImpl
import com.zenrara.orders.data.remote.source.OrderRemoteImpl
import com.zenrara.orders.domain.mapper.customer.CheckoutDetailsMapper
import com.zenrara.orders.domain.mapper.customer.CoordinatesMapper
import com.zenrara.orders.domain.mapper.customer.CustomerMapper
import com.zenrara.orders.domain.mapper.customer.CustomerResponseMapper
import com.zenrara.orders.domain.mapper.customer.toOrderRequest
import com.zenrara.orders.domain.mapper.customer.OrderCustomerDetailsMapper
import com.zenrara.orders.domain.mapper.customer.toCustomerRequest
import com.zenrara.orders.domain.mapper.customer.toPaymentRequest
import com.zenrara.orders.domain.mapper.customer.toRequestDto
import com.zenrara.orders.domain.mapper.customer.GiftResponseMapper
import com.zenrara.orders.domain.mapper.customer.toGiftRequest
import com.zenrara.orders.domain.mapper.merchant.MerchantResponseMapper
import com.zenrara.orders.domain.mapper.merchant.OrderMerchantDetailsMapper
import com.zenrara.orders.domain.model.customer.CancelOrder
import com.zenrara.orders.domain.model.customer.ChangePaymentMethodRequest
import com.zenrara.orders.domain.model.customer.CheckoutDetails
import com.zenrara.orders.domain.model.customer.CheckoutDetailsV2
import com.zenrara.orders.domain.model.customer.CheckoutV2Request
import com.zenrara.orders.domain.model.customer.CouponResponse
import com.zenrara.orders.domain.model.customer.CreateOrderRequest
import com.zenrara.orders.domain.model.customer.CreateOrderV2Request
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.view.PaginationResponse
import com.zenrara.location.domain.model.Location
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails
import com.zenrara.orders.domain.model.customer.GiftMissingInfo
import com.zenrara.orders.domain.model.customer.GiftMissingInfoRequest
import com.zenrara.orders.domain.model.merchant.GetOrderMerchantResponse
import com.zenrara.orders.domain.model.merchant.OrderMerchantDetails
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
    internal val customerSubmitMapper by lazy { GiftResponseMapper() }
    internal val merchantListMapper by lazy { MerchantResponseMapper() }
    internal val merchantDetailMapper by lazy { OrderMerchantDetailsMapper() }
    internal val customerListMapper by lazy { CustomerResponseMapper() }
    internal val customerDetailMapper by lazy { CheckoutDetailsMapper() }
    internal val customerPaymentMapper by lazy { CustomerMapper() }

    /** Prices the cart [orderId] for the order being built (amounts, coupon and wallet applied). */
    internal suspend fun checkout(orderId: Long, request: CreateOrderRequest): Flow<NetworkResult<CheckoutDetails>> = flow {
        CheckoutFlow(this@OrdersRepositoryImpl, orderId, request)(this)
    }

    /** Validates the cart [orderId] for checkout: store, user, products, amounts and issues. */
    suspend fun checkoutV2(orderId: Long, request: CheckoutV2Request): Flow<NetworkResult<CheckoutDetailsV2>> = flow {
        orderRemote.checkoutV2(orderId, request.toOrderRequest())
            .catch { e -> CheckoutV2ErrorHandler(this@flow).handle(e) }
            .collect(CheckoutV2Collector(this, this@OrdersRepositoryImpl))
    }

    /** Checks the request's coupon against the cart [orderId] and prices the cart with it. */
    internal suspend fun checkCouponStatus(orderId: Long, request: CreateOrderRequest): Flow<NetworkResult<CouponResponse>> = flow {
        CouponStatusFlow(this@OrdersRepositoryImpl, orderId, request)(this)
    }

    /**
     * Places the order. Collecting the returned flow twice sends the create request twice.
     */
    internal suspend fun confirmOrder(request: CreateOrderRequest): Flow<NetworkResult<Any?>> = flow {
        ConfirmOrderFlow(this@OrdersRepositoryImpl, request)(this)
    }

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

    /**
     * The merchant's orders of one filter type (and status), with the count of orders per status.
     */
    suspend fun getLiveMerchantOrders(orderFilterType: Int, merchantTypeId: Int, orderStatusId: Int): Flow<NetworkResult<GetOrderMerchantResponse>> = flow {
        orderRemote.getLiveMerchantOrders(orderFilterType, merchantTypeId, orderStatusId)
            .catch { e -> emitLiveMerchantOrdersError(e) }
            .collect(LiveMerchantOrdersCollector(this, this@OrdersRepositoryImpl))
    }

    suspend fun getHistoryMerchantOrders(page: Int): Flow<NetworkResult<GetOrderMerchantResponse>> = flow {
        orderRemote.getHistoryMerchantOrders(page)
            .catch { e -> GetHistoryMerchantOrdersErrorHandler(this@flow)(e) }
            .collect(MerchantHistoryOrdersCollector(this, this@OrdersRepositoryImpl))
    }

    suspend fun getMerchantOrdersById(id: Int): Flow<NetworkResult<OrderMerchantDetails>> = flow {
        orderRemote.getMerchantOrdersById(id)
            .catch { e -> emitMerchantOrderByIdError(e) }
            .collect(MerchantOrderByIdCollector(this, this@OrdersRepositoryImpl))
    }

    /**
     * What a gift's recipient still has to give, found by the gift link's token, with the store's
     * delivery days and times.
     */
    suspend fun getGiftMissingInfoByToken(token: String): Flow<NetworkResult<GiftMissingInfo>> = flow {
        orderRemote.getGiftMissingInfoByToken(token)
            .catch { e -> GetGiftMissingInfoErrorHandler(this@flow)(e) }
            .collect(GiftMissingInfoCollector(this, this@OrdersRepositoryImpl))
    }

    /** The recipient accepts the gift named by [token] with the details they filled in. */
    suspend fun submitGiftMissingInfo(token: String, request: GiftMissingInfoRequest): Flow<NetworkResult<Unit>> = flow {
        orderRemote.submitGiftMissingInfo(token, request.toGiftRequest())
            .catch { e -> emitSubmitGiftMissingInfoError(e) }
            .collect(SubmitGiftMissingInfoCollector(this))
    }

    suspend fun rejectGift(token: String): Flow<NetworkResult<Unit>> = flow {
        orderRemote.rejectGift(token)
            .catch { e -> emitRejectGiftError(e) }
            .collect(RejectGiftCollector(this))
    }
}
