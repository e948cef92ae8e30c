/*
 * Collects ResendTimerState values and folds each one into the view model's reset state flow. Each
 * emit maps the value with TimerMappers.toTimerState, copies the current PreAuthState with that
 * timer, and retries compare-and-set until no concurrent write gets in between.
 */
package net.fendevik.feature.auth;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class AuthStateCollector implements FlowCollector {
    public final PreAuthViewModel viewModel;

    public AuthStateCollector(PreAuthViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        ResendTimerState timerState = (ResendTimerState) value;
        MutableStateFlow resetState = this.viewModel.getResetState();

        Object current;
        Object updated;
        // The copy is rebuilt from the value read on each retry. It passes false and null for the
        // second and third fields and keeps isNewLogo from the current state.
        do {
            current = resetState.getValue();
            updated = ((PreAuthState) current).copy(
                    TimerMappers.toTimerState(timerState),
                    false, null, ((PreAuthState) current).isNewLogo());
        } while (!resetState.compareAndSet(current, updated));

        return Unit.INSTANCE;
    }
}
