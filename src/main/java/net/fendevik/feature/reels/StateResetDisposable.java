/*
 * Compose disposal result that clears a visibility flag and then runs a callback.
 */
package net.fendevik.feature.reels;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

/**
 * Sets [visibleState] to false and calls [onDispose] when disposed.
 */
public final class StateResetDisposable implements DisposableEffectResult {
    public final Function0 onDispose;
    public final MutableState visibleState;
    public StateResetDisposable(Function0 onDispose, MutableState visibleState) {
        this.onDispose = onDispose;
        this.visibleState = visibleState;
    }

    @Override
    public final void dispose() {
        // The flag is cleared before the callback runs, so the callback already reads false from
        // visibleState.
        this.visibleState.setValue(false);
        this.onDispose.invoke();
    }
}
