/*
 * Applies a fetched customer order to the details screen state. A success is mapped through
 * ordersDataStore and createOrderMapper, combined with view-model predicates and the current
 * uiState (timer and user-chosen payment), and written back in one update. Errors leave the last
 * state unchanged. After the update, terminal order states dispatch an action that turns order
 * refresh off. The collector keeps no state of its own, and everything it reads or writes lives on
 * the view model.
 */
package com.zenrara.orders.presentation.customer.orderDetails

import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.orders.domain.model.customer.OrderCustomerDetails
import com.zenrara.orders.domain.model.customer.OrderCustomerType
import com.zenrara.orders.presentation.customer.orderDetails.data.OrderDetailsAction
import com.zenrara.payment.domain.model.CardScheme
import com.zenrara.payment.domain.model.PaymentMethodType
import com.zenrara.payment.presentation.data.UiPaymentMethod
import com.zenrara.location.presentation.data.MapState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class OrderStateCollector(
    private val viewModel: OrderCustomerDetailsViewModel
) : FlowCollector<NetworkResult<OrderCustomerDetails>> {

    override suspend fun emit(value: NetworkResult<OrderCustomerDetails>) {
        updateOrderState(value)
    }

    suspend fun updateOrderState(state: NetworkResult<OrderCustomerDetails>) {
        when (state) {
            is NetworkResult.NetworkError -> {
                // Do Nothing
            }
            is NetworkResult.NetworkSuccess -> {
                // The mapped model supplies the address text below and is stored as orderDetails
                // in the state.
                val orderDetails = viewModel.ordersDataStore.mapDetails(state.data)
                // Delivery and address-only orders show the mapped address text, and pickup orders
                // show the branch name. Other types, or orders without an address, get null.
                val branchName = when (state.data.orderCustomerType.typeId) {
                    OrderCustomerType.delivery -> {
                        orderDetails.orderAddress?.fullAddressText
                    }

                    OrderCustomerType.pickup -> {
                        state.data.branchName
                    }

                    OrderCustomerType.addressOnly -> {
                        orderDetails.orderAddress?.fullAddressText
                    }

                    else -> null
                }
                // update may run this lambda more than once if uiState changes at the same time,
                // so every value below is recomputed on each run.
                viewModel.uiState.update {
                    val createOrderData = viewModel.createOrderMapper.mapToCreateOrderData(state.data)
                    // Delivery centers on the order's location at zoom 14, and pickup centers on
                    // the branch location at zoom 12. Other types get a default MapState.
                    val mapOrderState = when (state.data.orderCustomerType.typeId) {
                        OrderCustomerType.delivery -> {
                            MapState(
                                mapLocation = state.data.orderAddress?.location,
                                zoom = 14f,
                                address = state.data.orderAddress?.location
                            )
                        }

                        OrderCustomerType.pickup -> {
                            MapState(
                                mapLocation = state.data.branchLocation,
                                zoom = 12f,
                                address = state.data.branchLocation
                            )
                        }

                        else -> {
                            MapState()
                        }
                    }
                    // Examples: "-" gives validCouponCode false but applyCouponVisible true, ""
                    // makes both false, and "ABC" makes both true.
                    val couponCodeVisible = state.data.couponCode.isNotEmpty() && state.data.couponCode != "-"
                    val couponCodeActive = state.data.couponCode.isNotEmpty()
                    val couponSuccessMessage = state.data.couponSuccessMsg
                    // Canceled and timed-out orders show "00:00". Every other state keeps the
                    // current timer text, because no timer is computed here.
                    val timer = if (state.data.orderCustomerStatus.orderState == OrderCustomerDetails.OrderState.CANCELED
                        || state.data.orderCustomerStatus.orderState == OrderCustomerDetails.OrderState.TIMED_OUT
                    ) "00:00" else viewModel.uiState.value.timerValue
                    // A payment method the user changed is kept, so a refresh does not overwrite
                    // their choice. Otherwise the method is rebuilt from the order's payment and
                    // card data.
                    val payment = if (!viewModel.uiState.value.userChangedPaymentMethod) {
                        UiPaymentMethod(
                            paymentType = state.data.payment.methodType,
                            name = viewModel.paymentMethodName(
                                paymentType = state.data.payment.methodType,
                                number = state.data.paymentCard?.cardNumber
                            ),
                            id = state.data.paymentCard?.id,
                            digits = state.data.paymentCard?.cardNumber,
                            expiryDate = "${state.data.paymentCard?.expiryDate?.d()}" +
                                    "/${state.data.paymentCard?.expiryDate?.f()}",
                            type = state.data.paymentCard?.scheme ?: CardScheme.OTHER,
                            isMada = state.data.paymentCard?.scheme == CardScheme.MADA,
                            cvvCount = viewModel.uiState.value.selectedPaymentMethod?.cvvDigits ?: 3,
                            isEmpty = state.data.payment.methodType == PaymentMethodType.CREDIT_CARD ||
                                    state.data.payment.methodType == PaymentMethodType.TAMARA,
                            buyNowLaterTitle = when (state.data.payment.methodType) {
                                // Credit card shows the same slash-joined expiry text, the next
                                // type shows buyNowPayLaterMessage, and all other types show an
                                // empty title.
                                PaymentMethodType.CREDIT_CARD -> "${state.data.paymentCard?.expiryDate?.d()}" +
                                        "/${state.data.paymentCard?.expiryDate?.f()}"

                                PaymentMethodType.TAMARA -> state.data.buyNowPayLaterMessage
                                else -> ""
                            },
                            isCardAdded = true,
                            isOnline = true
                        )
                    } else {
                        viewModel.uiState.value.selectedPaymentMethod
                    }
                    // Each flag comes from a view-model predicate or an order field and is copied
                    // into the state unchanged.
                    val canCancel = viewModel.isCancellable(state.data)
                    val isOrderLoading = viewModel.isLoadingOrder()
                    val hasSelectedPayment = viewModel.hasSelectedPayment()
                    val isCardPaymentEnabled = viewModel.isCardPaymentAllowed(state.data)
                    val isOnlinePaymentEnabled = viewModel.isCardPaymentAllowed(state.data)
                    val isApplePayEnabled = viewModel.isOnlinePaymentAllowed(state.data)
                    val isRefundable = viewModel.isRefundable(state.data)
                    val canTrack = state.data.canTrackOrder
                    val isChatVisible = state.data.invoiceUrl.isNotEmpty()
                    val canReorder = state.data.canReorder
                    // Hidden for the withoutLocation type. For gift orders it shows only when the
                    // recipient location is known. Example: a non-gift delivery gives true, and a
                    // gift with unknown recipient location gives false.
                    val shouldShowLocationPrompt = state.data.orderCustomerType.typeId != OrderCustomerType.withoutLocation &&
                            (!state.data.giftOrder ||
                                    state.data.giftOrder &&
                                    state.data.giftInfo?.isRecipientLocationKnown() == true)
                    // Builds on the current uiState value, so any field not named here keeps its
                    // value.
                    viewModel.uiState.value.copy(
                        orderDetails = orderDetails,
                        validCouponCode = couponCodeVisible,
                        couponCode = state.data.couponCode,
                        applyCouponVisible = couponCodeActive,
                        couponSuccessMessage = couponSuccessMessage,
                        createOrderData = createOrderData,
                        mapState = mapOrderState,
                        branchName = branchName,
                        isLoading = false,
                        timerValue = timer,
                        selectedPaymentMethod = payment,
                        canCancel = canCancel,
                        isLoadingOrder = isOrderLoading,
                        hasSelectedPaymentMethod = hasSelectedPayment,
                        isCardPaymentEnabled = isCardPaymentEnabled,
                        isNewCardVisible = isOnlinePaymentEnabled,
                        isRefundable = isRefundable,
                        isApplePayEnabled = isApplePayEnabled,
                        canTrackOrder = canTrack,
                        isChatBtnVisible = isChatVisible,
                        canReorder = canReorder,
                        shouldShowLocationPrompt = shouldShowLocationPrompt
                    )
                }
                // Runs after the state update. Canceled, rejected, timed-out, delivered and
                // picked-up orders stop further refreshing, and every other state leaves the
                // refresh setting as it is.
                when (state.data.orderCustomerStatus.orderState) {
                    OrderCustomerDetails.OrderState.CANCELED,
                    OrderCustomerDetails.OrderState.REJECTED,
                    OrderCustomerDetails.OrderState.TIMED_OUT,
                    OrderCustomerDetails.OrderState.DELIVERED,
                    OrderCustomerDetails.OrderState.PICKED_UP -> {
                        viewModel.dispatch(OrderDetailsAction.ToggleOrderDetailsRefresh(false))
                    }

                    else -> {}
                }
            }
        }
    }
}
