/*
 * Compose disposal result that detaches one lifecycle observer from its owner on dispose.
 */
package net.fendevik.feature.reels;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Removes [observer] from [owner]'s lifecycle when disposed.
 */
public final class LifecycleObserverDisposable implements DisposableEffectResult {
    public final LifecycleOwner owner;
    public final LifecycleEventObserver observer;
    public LifecycleObserverDisposable(LifecycleOwner owner, LifecycleEventObserver observer) {
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        // The lifecycle is fetched from the owner at dispose time rather than stored at
        // construction.
        this.owner.getLifecycle().removeObserver(this.observer);
    }
}
