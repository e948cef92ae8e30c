/*
 * Packages six captured values as a no-argument Function0 so the selection step can be handed
 * around as a callback. The constructor stores the scope, result navigator, selected flag,
 * contact, view model and state once in final fields. Each invoke passes them to
 * SelectContactScreenKt.submitSelectionHandler.
 */
package net.fendevik.trackdriver.presentation;

import androidx.compose.runtime.i1;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.N;

import net.fendevik.trackdriver.presentation.viewmodels.SelectedContactViewModel;

public final class SelectContactLambda implements Function0 {
    public final N scope;
    public final com.ramcosta.composedestinations.result.b resultNavigator;
    public final boolean selected;
    public final String contact;
    public final SelectedContactViewModel viewModel;
    public final i1 state;

    public SelectContactLambda(N scope, com.ramcosta.composedestinations.result.b resultNavigator, boolean selected, String contact, SelectedContactViewModel viewModel, i1 state) {
        this.scope = scope;
        this.resultNavigator = resultNavigator;
        this.selected = selected;
        this.contact = contact;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Arguments go out in constructor order and must match the handler's parameter list.
        // Because the fields are final, repeated calls reuse the same captured contact and flag.
        return SelectContactScreenKt.submitSelectionHandler(this.scope, this.resultNavigator, this.selected, this.contact, this.viewModel, this.state);
    }
}
