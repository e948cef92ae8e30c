package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs the remote call on the repository's source and then emits a single [Unit].
 */
internal suspend fun FlowCollector<Unit>.emitDelayed(
    repository: GroceryRepository,
    id: Int,
    delay: Long
) {
    // The emit runs only after removeFavourite returns. A throw skips it.
    repository.remoteSource.removeFavourite(id, delay)
    emit(Unit)
}
