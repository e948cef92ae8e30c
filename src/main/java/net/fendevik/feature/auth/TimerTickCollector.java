package net.fendevik.feature.auth;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import net.fendevik.core.common.extensions.DurationExtensionsKt;

/**
 * Collects nullable Long values and replaces the CountdownViewModel's uiState with a new
 * CountDownState that holds the value and its text form. A null value is stored with null text;
 * any other value is formatted by DurationExtensionsKt.formatDuration. The write retries
 * compare-and-set until it succeeds.
 */
public final class TimerTickCollector implements FlowCollector {
    public final CountdownViewModel viewModel;

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Long remaining = (Long) value;
        MutableStateFlow uiState = this.viewModel.getUiState();

        Object current;
        String formatted;
        // The new state is built only from remaining and formatted, never from current, and
        // formatDuration runs again on each retry.
        do {
            current = uiState.getValue();
            if (remaining != null) {
                formatted = DurationExtensionsKt.formatDuration(remaining.longValue());
            } else {
                formatted = null;
            }
        } while (!uiState.compareAndSet(current, new CountDownState(remaining, formatted)));

        return Unit.INSTANCE;
    }

    public TimerTickCollector(CountdownViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
