package net.fendevik.core.cache

import kotlinx.coroutines.flow.Flow

/**
 * Wraps a cached flow together with the transform to apply to its values.
 */
public fun <TCache, T> Flow<TCache>.transformCache(transform: (TCache) -> T): TransformedCacheFlow<TCache, T> {
    // Neither collects this flow nor calls transform here; it only pairs them.
    return TransformedCacheFlow(this, transform)
}
