package net.fendevik.core.cache

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.common.data.FendevikError

// Ignores the error without emitting anything.
internal val ignoreError: suspend (FlowCollector<*>, FendevikError) -> Unit = { _, _ -> }
