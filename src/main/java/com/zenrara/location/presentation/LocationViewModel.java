package com.zenrara.location.presentation;

import com.zenrara.location.data.repository.LocationRepositoryImpl;
import com.zenrara.location.presentation.data.LocationState;
import com.pridarex.kmmcommons.utils.FlowUtilsKt;
import com.pridarex.kmmcommons.utils.ForwardingFlow;
import com.pridarex.kmmcommons.viewmodel.BaseViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class LocationViewModel extends BaseViewModel {
    /**
     * The repository is built on the first getRepository call, not together with the view model.
     */
    private final Lazy repository = LazyKt.lazy(() -> createRepository());
    /**
     * Mask 127 sets all seven low bits, so every LocationState field takes its default and the
     * literal values before it are ignored.
     */
    private final MutableStateFlow<LocationState> uiState = StateFlowKt.MutableStateFlow(new LocationState(null, false, null, null, null, false, false, 127, null));
    private final ForwardingFlow stateHolder = FlowUtilsKt.asForwardingFlow(uiState);

    private final LocationRepositoryImpl getRepository() {
        return (LocationRepositoryImpl) this.repository.getValue();
    }

    private final void resetState() {
        MutableStateFlow stateFlow = this.uiState;

        Object expected;
        // Retries until compareAndSet succeeds, so a concurrent update is not overwritten. Mask 99
        // (binary 1100011) resets the first, second, sixth and seventh fields and keeps the third
        // to fifth.
        do {
            Object value = expected = stateFlow.getValue();
            LocationState state = (LocationState) value;
        } while (!stateFlow.compareAndSet(expected, LocationState.copy$default((LocationState) this.uiState.getValue(), null, false, null, null, null, false, false, 99, null)));

    }

    private static final LocationRepositoryImpl createRepository() {
        return new LocationRepositoryImpl();
    }

    // Static accessors for the private members
    public static final LocationRepositoryImpl repositoryOf(LocationViewModel $this) {
        return $this.getRepository();
    }

    public static final MutableStateFlow stateFlowOf(LocationViewModel $this) {
        return $this.uiState;
    }

    public static final void resetStateOf(LocationViewModel $this) {
        $this.resetState();
    }
}
