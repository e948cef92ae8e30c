/*
 * View model that holds location screen state in a MutableStateFlow of LocationState, exposed
 * through a ForwardingFlow built from it. Its repository is created lazily on first use. The
 * repository, the state flow and the reset are reached from outside through the static
 * repositoryOf, stateFlowOf and resetStateOf accessors, each taking the instance explicitly.
 */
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
     * Kotlin's lazy defaults to synchronized initialization, so concurrent first calls to
     * getRepository create only one LocationRepositoryImpl.
     */
    private final Lazy repository = LazyKt.lazy(() -> createRepository());
    /**
     * Every LocationState field takes its default.
     */
    private final MutableStateFlow<LocationState> uiState = StateFlowKt.MutableStateFlow(new LocationState());
    private final ForwardingFlow stateHolder = FlowUtilsKt.asForwardingFlow(uiState);

    private final LocationRepositoryImpl getRepository() {
        return (LocationRepositoryImpl) this.repository.getValue();
    }

    private final void resetState() {
        MutableStateFlow stateFlow = this.uiState;

        Object expected;
        // Retries until compareAndSet succeeds, so a concurrent update is not overwritten. It
        // resets all seven fields to their defaults.
        LocationState current;
        // The copy passes null or false for each of the seven fields, so the new state does not
        // depend on what current held.
        do {
            Object value = expected = stateFlow.getValue();
            LocationState state = (LocationState) value;
            current = this.uiState.getValue();
        } while (!stateFlow.compareAndSet(expected, current.copy(null, false, null, null, null, false, false)));

    }

    private static final LocationRepositoryImpl createRepository() {
        return new LocationRepositoryImpl();
    }

    // Static accessors for the private members
    public static final LocationRepositoryImpl repositoryOf(LocationViewModel $this) {
        return $this.getRepository();
    }

    /**
     * Returns the mutable flow itself, so callers can set state on it directly.
     */
    public static final MutableStateFlow<LocationState> stateFlowOf(LocationViewModel $this) {
        return $this.uiState;
    }

    public static final void resetStateOf(LocationViewModel $this) {
        $this.resetState();
    }
}
