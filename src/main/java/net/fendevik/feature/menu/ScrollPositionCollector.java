/*
 * Collects ScrollTabInfo emissions and, unless flag holds true, passes a tab index to
 * stateHolder.g(). If LazyListState.a() is true while the last item is not visible, it first sets
 * flag to false, so the same emission can then pass the check.
 */
package net.fendevik.feature.menu;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ScrollPositionCollector implements FlowCollector {
    public final LazyListState state;

    public final androidx.compose.runtime.g0 stateHolder;

    public final androidx.compose.runtime.k0 flag;

    public ScrollPositionCollector(LazyListState lazyListState,
                                   androidx.compose.runtime.g0 stateHolder,
                                   androidx.compose.runtime.k0 flag) {
        this.state = lazyListState;
        this.stateHolder = stateHolder;
        this.flag = flag;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        ScrollTabInfo scrollTabInfo = (ScrollTabInfo) value;
        boolean isFirstOrLastIndex = scrollTabInfo.firstVisibleItemIndex == 0
                || scrollTabInfo.firstVisibleItemIndex == this.stateHolder.e();
        if (this.state.a() && !scrollTabInfo.isLastItemVisible) {
            this.flag.setValue(Boolean.FALSE);
        }
        if (!(Boolean) this.flag.getValue()) {
            // The index passed is firstVisibleItemIndex when that index is 0 or equals
            // stateHolder.e(), else the value of newSelectedTab; for example index 4 with e() 2
            // and newSelectedTab 3 gives g(3), and index 0 gives g(0).
            this.stateHolder.g(isFirstOrLastIndex
                            ? scrollTabInfo.firstVisibleItemIndex
                            : (
                                    scrollTabInfo.newSelectedTab != this.stateHolder.e()
                                    ? scrollTabInfo.newSelectedTab
                                    : this.stateHolder.e()
                            ));
        }
        return Unit.INSTANCE;
    }
}
