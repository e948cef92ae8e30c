/*
 * Flow collector that takes each emitted list and removes its elements from the view model's
 * interactionEvents, finishing without suspending.
 */
package net.fendevik.feature.reels;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A [FlowCollector] that removes each received list of items from the
 * ReelsViewModel's interactionEvents.
 */
public final class RemovedItemsCollector implements FlowCollector {
    public final ReelsViewModel viewModel;

    public RemovedItemsCollector(ReelsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object removedItems, Continuation continuation) {
        List list = (List)removedItems;
        // removeAll drops every occurrence of each listed element; an empty list changes nothing,
        // and a value that is not a List fails the cast above.
        viewModel.interactionEvents.removeAll(list);
        return Unit.INSTANCE;
    }
}
