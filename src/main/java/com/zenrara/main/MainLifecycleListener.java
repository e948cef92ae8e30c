/*
 * Two callbacks, onStart and onStop, for start and stop events.
 */
package com.zenrara.main;

public interface MainLifecycleListener {
    void onStart();
    void onStop();
}
