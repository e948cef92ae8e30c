/*
 * Compose disposal hook: when the effect leaves composition, dispose posts the LoadConfigsEvent
 * singleton to the held view model.
 */
package net.fendevik.core.flagvent;

import androidx.compose.runtime.DisposableEffectResult;

public final class CacheDisposable implements DisposableEffectResult {
    public final FlagventViewModel store;

    public CacheDisposable(FlagventViewModel store) {
        this.store = store;
    }

    @Override
    public final void dispose() {
        this.store.onEvent(LoadConfigsEvent.INSTANCE);
    }
}
