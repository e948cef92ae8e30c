/*
 * Writes a long or a float into a k0 by calling its setValue, with each public setter delegating
 * to a private helper that performs the write.
 */
package net.fendevik.cart.payment.presentation.components;

import androidx.compose.runtime.k0;

public abstract class CartStateSetters {

    private static final void writeLongState(final k0 state, final long longValue) {
        state.setValue(longValue);
    }

    private static final void writeFloatState(final k0 state, final float floatValue) {
        state.setValue(floatValue);
    }

    /**
     * A null state throws NullPointerException at the setValue call; nothing checks it first.
     */
    public static final void setLongState(final k0 state, final long value) {
        writeLongState(state, value);
    }

    public static final void setFloatState(final k0 state, final float value) {
        writeFloatState(state, value);
    }
}
