package net.fendevik.core.ui;

import kotlin.coroutines.Continuation;

import net.fendevik.core.common.internetconnection.ConnectivityState;

public final class InternetConnectionCollector implements kotlinx.coroutines.flow.e {
    public final androidx.compose.runtime.v0 $connectivityState$delegate;

    public InternetConnectionCollector(androidx.compose.runtime.v0 connectivityState) {
        this.$connectivityState$delegate = connectivityState;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Each emitted value is cast to ConnectivityState, and any other type throws
        // ClassCastException. The latest value overwrites the previous one.
        ConnectivityState state = (ConnectivityState) value;
        this.$connectivityState$delegate.setValue(state);
        return kotlin.A.a;
    }
}
