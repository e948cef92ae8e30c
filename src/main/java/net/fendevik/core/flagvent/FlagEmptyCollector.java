/*
 * Stateless FlowCollector singleton whose emit returns Unit at once and never suspends, so
 * collecting with it only drives the upstream flow's side effects.
 */
package net.fendevik.core.flagvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collector that ignores every emitted value
 * */
public final class FlagEmptyCollector implements FlowCollector {
    public static final FlagEmptyCollector INSTANCE = new FlagEmptyCollector();

    @Override
    public final Object emit(Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
