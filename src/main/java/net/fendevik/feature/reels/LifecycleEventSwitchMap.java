/*
 * Builds, once at class initialization, an array indexed by Lifecycle.Event ordinal: ON_RESUME
 * gives 1, ON_PAUSE 2, ON_DESTROY 3, and every other event 0.
 */
package net.fendevik.feature.reels;

import androidx.lifecycle.Lifecycle;

/**
 * Maps [Lifecycle.Event] ordinals to switch branch numbers.
 */
public abstract class LifecycleEventSwitchMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] ordinals = new int[Lifecycle.Event.values().length];
        try {
            // Catching NoSuchFieldError lets initialization finish even if a constant is absent at
            // runtime, leaving its slot at 0.
            ordinals[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Lifecycle.Event.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = ordinals;
    }
}
