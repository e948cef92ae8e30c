package net.fendevik.core.cache

import kotlinx.coroutines.flow.Flow

/**
 * Wraps a cached flow together with the transform to apply to its values.
 */
@Suppress("UNCHECKED_CAST")
public fun <TCache, T> Flow<TCache>.transformCache(transform: (TCache) -> T): Flow<T?> {
    // Neither collects this flow nor calls transform here; it only pairs them.
    return TransformedCacheFlow(this, transform) as Flow<T?>
}
