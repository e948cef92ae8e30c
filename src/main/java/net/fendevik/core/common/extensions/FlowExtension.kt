package net.fendevik.core.common.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import net.fendevik.core.common.data.FendevikError
import timber.log.Timber

inline fun <T> Flow<T>.catchError(
    crossinline action: suspend FlowCollector<T>.(FendevikError) -> Unit
) = catch { throwable ->
    Timber.e(throwable)
    // Any other throwable is wrapped as General with its message, so action always receives a
    // FendevikError.
    if (throwable is FendevikError) {
        action(throwable)
    } else {
        action(FendevikError.General(throwable.message))
    }
}
