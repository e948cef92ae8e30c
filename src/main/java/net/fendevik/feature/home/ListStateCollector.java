/*
 * Collects list emissions and writes each into the HomeStateHolder2 state: it reads the current
 * HomeScreenState, copies it through copy$default with the emitted list in one position and the
 * two trailing mask ints choosing which positions keep current values, then passes the copy to
 * updateState.
 */
package net.fendevik.feature.home;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ListStateCollector implements FlowCollector {
    public final HomeStateHolder2 owner;

    public ListStateCollector(HomeStateHolder2 homeStateHolder2) {
        this.owner = homeStateHolder2;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        List list = (List) value;
        HomeStateHolder2 owner = this.owner;
        owner.updateState.invoke(HomeScreenState.copy$default((HomeScreenState) owner.currentState.invoke(), null, null, false, false, false, false, false, false, null, list, null, null, null, null, null, false, null, null, 0, 0, false, false, false, 0, 0, 0, 0, null, 0, false, -8210, 15));
        return Unit.INSTANCE;
    }
}
