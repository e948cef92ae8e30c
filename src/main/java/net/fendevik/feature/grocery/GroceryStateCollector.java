/*
 * Flow collector that takes each emitted Triple of an int, a String and a List and writes them
 * into the view model's uiState. The write uses a compare-and-set retry loop, so an update made
 * concurrently to the same MutableStateFlow is not lost.
 */
package net.fendevik.feature.grocery;

import java.util.List;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class GroceryStateCollector implements FlowCollector {
    public final GroceryStoreViewModel stateHolder;

    public GroceryStateCollector(GroceryStoreViewModel stateHolder) {
        this.stateHolder = stateHolder;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Triple triple = (Triple) obj;
        // The triple's parts are cast to Number, String and List, so other types throw
        // ClassCastException before any state changes.
        int iIntValue = ((Number) triple.a()).intValue();
        String str = (String) triple.b();
        List list = (List) triple.c();
        MutableStateFlow stateFlow = this.stateHolder.uiState;
        Object expected;
        GroceryStoreScreenState updated;
        // Each pass copies the latest value. If another writer changes the state first,
        // compareAndSet fails and the copy is rebuilt from the newer state.
        do {
            Object value;
            expected = value = stateFlow.getValue();
            updated = GroceryStoreScreenState.copy$default(
                    (GroceryStoreScreenState) value,
                    false,
                    false,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    list,
                    false,
                    iIntValue,
                    str,
                    null,
                    null,
                    null,
                    946175
            );
        } while (!stateFlow.compareAndSet(expected, updated));
        return Unit.INSTANCE;
    }
}
