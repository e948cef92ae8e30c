/*
 * Collects ConnectivityState values into a Compose MutableState, so each emitted value replaces
 * the previous one.
 */
package net.fendevik.core.ui;

import kotlin.coroutines.Continuation;

import net.fendevik.core.common.internetconnection.ConnectivityState;

public final class InternetConnectionCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final androidx.compose.runtime.MutableState $connectivityState$delegate;

    public InternetConnectionCollector(androidx.compose.runtime.MutableState connectivityState) {
        this.$connectivityState$delegate = connectivityState;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The cast throws ClassCastException for any other type; emit returns Unit at once without
        // suspending.
        ConnectivityState state = (ConnectivityState) value;
        this.$connectivityState$delegate.setValue(state);
        return kotlin.Unit.INSTANCE;
    }
}
