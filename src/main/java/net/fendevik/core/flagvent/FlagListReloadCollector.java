/*
 * Ignores the emitted value. For every emission it hands kotlinx.coroutines.h.d the view model's
 * viewModelScope and a fresh SetupSubscribeCoroutine, then returns Unit without waiting for that
 * work to finish.
 */
package net.fendevik.core.flagvent;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlagListReloadCollector implements FlowCollector {
    public final FlagventViewModel viewModel;

    public FlagListReloadCollector(FlagventViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        FlagventViewModel flagventViewModel = this.viewModel;
        // Launches the subscription setup in the view model scope
        kotlinx.coroutines.h.d(ViewModelKt.getViewModelScope(flagventViewModel), null, null, new SetupSubscribeCoroutine(flagventViewModel, null), 3, null);
        return Unit.INSTANCE;
    }
}
