package net.fendevik.destinations

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.Direction

/**
 * A destination whose arguments are of type [T]. Arguments, deep links and style follow the
 * library's defaults unless a spec overrides them.
 */
interface ComposeDestinationSpec<T> : DestinationSpec<T> {

    /**
     * The specs read their arguments from a Bundle only; a ViewModel's SavedStateHandle holds the
     * same values under the same keys.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): T =
        argsFrom(Bundle().apply {
            savedStateHandle.keys().forEach { putAll(bundleOf(it to savedStateHandle.get<Any?>(it))) }
        })

    /**
     * The specs build their directions with their own builders (invoke, buildRoute, toRoute), from
     * the single values.
     */
    override fun invoke(navArgs: T): Direction =
        throw UnsupportedOperationException("$baseRoute: use the spec's own route builder")
}
