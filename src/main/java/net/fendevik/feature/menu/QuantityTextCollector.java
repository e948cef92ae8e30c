/*
 * Receives (quantity, text) pairs from a flow and writes both into the view model's uiState,
 * swapping the whole state atomically so that concurrent writers are not overwritten.
 */
package net.fendevik.feature.menu;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Writes each received (quantity, text) pair into the view model's [uiState].
 */
public final class QuantityTextCollector implements FlowCollector {
    public final StoreMenuViewModel viewModel;

    public QuantityTextCollector(StoreMenuViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Pair pair = (Pair)value;
        // The first element may be any Number and is narrowed to int; a value that is not a Pair
        // fails the cast above.
        int quantity = ((Number) pair.getFirst()).intValue();
        String text = (String) pair.getSecond();
        MutableStateFlow uiState = viewModel.uiState;
        Object current;
        StoreMenuState updated;
        // compareAndSet fails if uiState changed after getValue, and the loop then rebuilds the
        // copy from the newer state.
        do {
            current = uiState.getValue();
            StoreMenuState it = (StoreMenuState)current;
            // Only the quantity and text arguments carry new values; the remaining arguments and
            // the final int go to copy as written.
            updated = StoreMenuState.copy(
                    it,
                    false, null, null, null, null,
                    null, null, null,
                    false, null, false, quantity, text,
                    null, null, null, 118783);
        } while(!uiState.compareAndSet(current, updated));

        return kotlin.Unit.INSTANCE;
    }
}
