/*
 * Receives each new flag list for the view model. It first stores the list in
 * flagventViewModel.flags, then picks a path. If search text or a filter is active, it reruns
 * applySearchFilter. Otherwise it publishes the list straight into the UI state with a
 * compare-and-set loop.
 */
package net.fendevik.core.flagvent;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class FlagListCollector implements FlowCollector {
    public final FlagventViewModel viewModel;

    public FlagListCollector(FlagventViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        List list = (List) value;
        FlagventViewModel flagventViewModel = this.viewModel;
        // The list is stored before branching because the else branch reads it back from
        // flagventViewModel2.flags when building the new state.
        flagventViewModel.flags = list;
        Unit result;
        // Example: empty searchText with a null filter takes the else branch; any text, or any
        // non-null filter, routes through applySearchFilter instead.
        if (((FeatureFlagsState) flagventViewModel.stateFlow.getValue()).searchText.length() > 0 || ((FeatureFlagsState) flagventViewModel.stateFlow.getValue()).filter != null) {
            this.viewModel.applySearchFilter();
            result = Unit.INSTANCE;
        } else {
            FlagventViewModel flagventViewModel2 = this.viewModel;
            MutableStateFlow mutableStateFlow = flagventViewModel2.mutableStateFlow;
            Object current;
            // Retry until the state is replaced with one holding the new flags
            while (!mutableStateFlow.compareAndSet(current = mutableStateFlow.getValue(), FeatureFlagsState.copy$default((FeatureFlagsState) current, flagventViewModel2.flags, null, null, null, 28))) {}
            result = Unit.INSTANCE;
        }
        return result;
    }
}
