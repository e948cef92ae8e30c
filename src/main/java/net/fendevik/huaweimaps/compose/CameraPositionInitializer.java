/*
 * Produces a fresh CameraPositionState on each invoke, hands it to the stored initializer for
 * setup, and returns that same state, ignoring the initializer's own return value.
 */
package net.fendevik.huaweimaps.compose;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CameraPositionInitializer implements Function0 {
    final Function1 initializer;

    public CameraPositionInitializer(Function1 initializer) {
        this.initializer = initializer;
    }

    @Override
    public final CameraPositionState invoke() {
        CameraPositionState state = new CameraPositionState();
        this.initializer.invoke(state);
        return state;
    }
}
