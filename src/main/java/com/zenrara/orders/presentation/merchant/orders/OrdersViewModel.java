/*
 * Keeps order state in a MutableStateFlow seeded with a default OrdersMerchantState and exposes it
 * through a ForwardingFlow built from that flow. A separate k0 value starts at Boolean.FALSE. The
 * repository and the OrderMapper are each built on first access through Kotlin lazy and reached
 * only through the two private getters. clearFilters rewrites the state by copying it through
 * copyWithDefaults$default, retrying until compareAndSet succeeds.
 */
package com.zenrara.orders.presentation.merchant.orders;

import androidx.compose.runtime.Z0;
import androidx.compose.runtime.k0;

import com.zenrara.orders.data.repository.OrdersRepositoryImpl;
import com.zenrara.orders.presentation.merchant.orders.data.OrderMapper;
import com.zenrara.orders.presentation.merchant.orders.data.OrdersMerchantState;
import com.pridarex.kmmcommons.utils.ForwardingFlow;
import com.pridarex.kmmcommons.utils.FlowUtilsKt;
import com.pridarex.kmmcommons.viewmodel.BaseViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class OrdersViewModel extends BaseViewModel {

    /**
     * Kotlin lazy with the default mode runs createRepository at most once, even under concurrent
     * first access, and caches the result.
     */
    private final Lazy ordersRepositoryLazy =
            LazyKt.lazy(OrdersViewModel::createRepository);

    private final Lazy ordersDataLazy =
            LazyKt.lazy(OrdersViewModel::createOrdersData);

    private final MutableStateFlow ordersStateFlow =
            StateFlowKt.MutableStateFlow(new OrdersMerchantState(null, null, null, null, null, null, false, false, 255, null));

    private final ForwardingFlow ordersState =
            FlowUtilsKt.asForwardingFlow(ordersStateFlow);

    private final k0 isLoadingState =
            Z0.i(Boolean.FALSE, null, 2, null);


    /**
     * The cast holds because the lazy's only initializer, createRepository, returns an
     * OrdersRepositoryImpl.
     */
    private final OrdersRepositoryImpl getOrdersRepository() {
        return (OrdersRepositoryImpl) ordersRepositoryLazy.getValue();
    }

    private final OrderMapper getOrdersData() {
        return (OrderMapper) ordersDataLazy.getValue();
    }


    private final void clearFilters() {
        while (true) {
            Object value = ordersStateFlow.getValue();
            // The copy is built from a fresh getValue(), but the swap is checked against value. If
            // another writer changed the flow after value was read, compareAndSet fails and the
            // loop reads again instead of overwriting that write.
            if (ordersStateFlow.compareAndSet(
                    value,
                    OrdersMerchantState.copyWithDefaults$default(
                            (OrdersMerchantState) ordersStateFlow.getValue(),
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            false,
                            false,
                            207,
                            null
                    )
            )) {
                return;
            }
        }
    }

    private static final OrdersRepositoryImpl createRepository() {
        return new OrdersRepositoryImpl();
    }

    private static final OrderMapper createOrdersData() {
        return new OrderMapper();
    }
}
