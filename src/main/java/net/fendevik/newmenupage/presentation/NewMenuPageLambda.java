/*
 * Captures a coroutine scope, three ModalBottomSheetState values, two k0 values and a result
 * navigator as final fields. Each invoke hands all seven to NewMenuPageKt.hideBottomSheets and
 * returns whatever that call returns. Nothing is computed or checked here, so null handling is
 * left to hideBottomSheets.
 */
package net.fendevik.newmenupage.presentation;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.k0;

import com.ramcosta.composedestinations.result.b;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.N;

public final class NewMenuPageLambda implements Function0 {
    public final N coroutineScope;
    public final ModalBottomSheetState firstSheetState;
    public final ModalBottomSheetState secondSheetState;
    public final k0 firstState;
    public final ModalBottomSheetState thirdSheetState;
    public final b resultNavigator;
    public final k0 secondState;

    /**
     * Parameter order is positional and mixes types, with firstState between the second and third
     * sheet states. Swapping two sheet-state arguments still compiles but passes the wrong sheet.
     */
    public NewMenuPageLambda(N coroutineScope, ModalBottomSheetState firstSheetState, ModalBottomSheetState secondSheetState, k0 firstState, ModalBottomSheetState thirdSheetState, b resultNavigator, k0 secondState) {
        this.coroutineScope = coroutineScope;
        this.firstSheetState = firstSheetState;
        this.secondSheetState = secondSheetState;
        this.firstState = firstState;
        this.thirdSheetState = thirdSheetState;
        this.resultNavigator = resultNavigator;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        // Arguments go out in constructor order, so the field order here must follow
        // hideBottomSheets' parameter list.
        return NewMenuPageKt.hideBottomSheets(this.coroutineScope, this.firstSheetState, this.secondSheetState, this.firstState, this.thirdSheetState, this.resultNavigator, this.secondState);
    }
}
