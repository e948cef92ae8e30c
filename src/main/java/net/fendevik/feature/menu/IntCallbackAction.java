/*
 * Defers one call: stores a one-argument callback and an int, and each invoke passes that same int
 * to the callback.
 */
package net.fendevik.feature.menu;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Calls [callback] with [value].
 */
public final class IntCallbackAction implements Function0 {
    public final Function1 callback;
    public final int value;
    public IntCallbackAction(Function1 callback, int value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {

        // The int is boxed to Integer; the callback's own result is discarded and Unit is returned
        // instead.
        this.callback.invoke(value);
        return kotlin.Unit.INSTANCE;
    }
}
