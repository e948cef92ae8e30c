/*
 * Wraps a PagingDataTransformer so that resume() emits null through it.
 */
package net.fendevik.feature.home

private class BannersCollectorContinuation(private val transformer: PagingDataTransformer) {
    suspend fun resume() = transformer.emit(null)
}
