package net.fendevik.core.flagvent

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.common.data.FendevikError

/**
 * Error handler that swallows the error without emitting anything downstream.
 */
val ignoreFendevikError: suspend FlowCollector<Any?>.(FendevikError) -> Unit = { }
