/*
 * Captures eight values and, when invoked with no arguments, calls MenuScreenKt.onSheetsAction
 * with them in the same order, returning its result.
 */
package net.fendevik.menu.presentation;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.k0;

import com.ramcosta.composedestinations.result.b;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.N;

public final class MenuScreenLambda implements Function0 {
    public final N scope;
    /**
     * The four sheet states share one type, as do the two k0 values, so their positions must match
     * onSheetsAction's parameters; a swap compiles but sends the wrong state.
     */
    public final ModalBottomSheetState firstSheetState;
    public final ModalBottomSheetState secondSheetState;
    public final ModalBottomSheetState thirdSheetState;
    public final ModalBottomSheetState fourthSheetState;
    public final k0 firstState;
    public final b resultHandler;
    public final k0 secondState;

    public MenuScreenLambda(N scope, ModalBottomSheetState firstSheetState, ModalBottomSheetState secondSheetState, ModalBottomSheetState thirdSheetState, ModalBottomSheetState fourthSheetState, k0 firstState, b resultHandler, k0 secondState) {
        this.scope = scope;
        this.firstSheetState = firstSheetState;
        this.secondSheetState = secondSheetState;
        this.thirdSheetState = thirdSheetState;
        this.fourthSheetState = fourthSheetState;
        this.firstState = firstState;
        this.resultHandler = resultHandler;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        // No argument comes from the caller, so every invoke acts on the same captured objects,
        // and only their current contents can differ between calls.
        return MenuScreenKt.onSheetsAction(this.scope, this.firstSheetState, this.secondSheetState, this.thirdSheetState, this.fourthSheetState, this.firstState, this.resultHandler, this.secondState);
    }
}
