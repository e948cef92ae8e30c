package net.fendevik.core.cache

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each cached item and passes the mapped list downstream.
 */
public class ListMappingCollector(
    public val downstream: FlowCollector<List<*>>,
) : FlowCollector<List<CartItemEntity>> {
    /**
     * Maps the whole batch before emitting, so downstream gets one list per upstream emission,
     * with the same order and size.
     */
    override suspend fun emit(value: List<CartItemEntity>) {
        downstream.emit(value.map { entity -> entity.toCart() })
    }
}
