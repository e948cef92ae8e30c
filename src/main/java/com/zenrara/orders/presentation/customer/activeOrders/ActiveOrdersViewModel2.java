/*
 * Holds the state for the active-orders screen: a MutableStateFlow seeded with an
 * ActiveOrdersViewState and wrapped as a ForwardingFlow, plus lazily created collaborators. The
 * repository, mapper and local storage are built on first access through the private getters. The
 * public static accessors expose those getters, the raw state flow and resetState to code outside
 * the class. resetState swaps in a new state with a compare-and-set loop instead of a plain
 * assignment.
 */
package com.zenrara.orders.presentation.customer.activeOrders;

import com.zenrara.core.localStorage.LocalStorage;
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl;
import com.zenrara.orders.data.repository.OrdersRepositoryImpl;
import com.zenrara.orders.presentation.customer.activeOrders.data.ActiveOrderItemMapper;
import com.zenrara.orders.presentation.customer.activeOrders.data.ActiveOrdersViewState;
import com.pridarex.kmmcommons.utils.FlowUtilsKt;
import com.pridarex.kmmcommons.utils.ForwardingFlow;
import com.pridarex.kmmcommons.viewmodel.BaseViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * ViewModel voor actieve bestellingen.
 * Beheert de state van actieve orders.
 */
public final class ActiveOrdersViewModel2 extends BaseViewModel{
    /**
     * Each Lazy runs its factory once, on the first getValue, and caches the result, so nothing is
     * constructed until the matching getter is called.
     */
    private final Lazy ordersRepositoryLazy = LazyKt.lazy(ActiveOrdersViewModel2::createOrdersRepository);
    private final Lazy activeOrdersDataSourceLazy = LazyKt.lazy(ActiveOrdersViewModel2::createActiveOrdersDataSource);
    private final Lazy localStorageLazy = LazyKt.lazy(ActiveOrdersViewModel2::createLocalStorage);
    private final Lazy sessionSourceLazy = LazyKt.lazy(ActiveOrdersViewModel2::createSessionSource);

    /**
     * Seed state for the screen; later changes, including resetState, are written to this flow.
     */
    private final MutableStateFlow state = StateFlowKt.MutableStateFlow(new ActiveOrdersViewState(false, null, null, null, null, false, false, 127, null));
    /**
     * Wraps state for observers, so they follow every value written to state.
     */
    private final ForwardingFlow uiState = FlowUtilsKt.asForwardingFlow(state);

    /**
     * Each static entry point only forwards to the private member of the given instance, letting
     * other classes reset the state or reach the lazily built collaborators.
     */
    public static final void access$resetState(ActiveOrdersViewModel2 viewModel) {
        viewModel.resetState();
    }

    public static final LocalStorage access$getLocalStorage(ActiveOrdersViewModel2 viewModel) {
        return viewModel.getLocalStorage();
    }

    public static final OrdersRepositoryImpl access$getOrdersRepository(ActiveOrdersViewModel2 viewModel) {
        return viewModel.getOrdersRepository();
    }

    public static final ActiveOrderItemMapper access$getActiveOrdersDataSource(ActiveOrdersViewModel2 viewModel) {
        return viewModel.getActiveOrdersDataSource();
    }

    /**
     * Returns the mutable flow itself, so a caller can write state directly rather than going
     * through resetState.
     */
    public static final MutableStateFlow access$getState(ActiveOrdersViewModel2 viewModel) {
        return viewModel.state;
    }

    /**
     * Replaces the current state with a copy built from the arguments below and returns once that
     * write succeeds.
     */
    private final void resetState() {
        MutableStateFlow stateFlow = this.state;

        // Loops until compareAndSet succeeds: if another writer changes the value after current
        // was read, the comparison fails and the loop reads again.
        while(true) {
            Object current = stateFlow.getValue();
            ActiveOrdersViewState currentState = (ActiveOrdersViewState)current;
            // On a successful swap the method returns; on failure nothing is written and the next
            // pass retries.
            if (stateFlow.compareAndSet(current, ActiveOrdersViewState.copy$default((ActiveOrdersViewState)this.state.getValue(), false, null, null, null, null, false, false, 103, null))) {
                return;
            }
        }
    }

    /**
     * Each getter casts the cached Lazy value to its concrete type; the first call triggers the
     * factory.
     */
    private final LocalStorage getLocalStorage() {
        return (LocalStorage)this.localStorageLazy.getValue();
    }

    private final OrdersRepositoryImpl getOrdersRepository() {
        return (OrdersRepositoryImpl)this.ordersRepositoryLazy.getValue();
    }

    private final ActiveOrderItemMapper getActiveOrdersDataSource() {
        return (ActiveOrderItemMapper)this.activeOrdersDataSourceLazy.getValue();
    }

    /**
     * Returns the shared static LocalStorage.instance instead of creating a new store.
     */
    private static final LocalStorage createLocalStorage() {
        return LocalStorage.instance;
    }

    /**
     * The repository, session store and mapper are each created fresh for every view model
     * instance, on first use.
     */
    private static final OrdersRepositoryImpl createOrdersRepository() {
        return new OrdersRepositoryImpl();
    }

    private static final SessionLocalStoreImpl createSessionSource() {
        return new SessionLocalStoreImpl();
    }

    private static final ActiveOrderItemMapper createActiveOrdersDataSource() {
        return new ActiveOrderItemMapper();
    }
}
