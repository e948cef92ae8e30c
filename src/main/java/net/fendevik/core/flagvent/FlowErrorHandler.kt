/*
 * Supplies a shared flow error handler that ignores every FendevikError.
 */
package net.fendevik.core.flagvent

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.core.common.data.FendevikError

internal val FlowErrorHandler:
        suspend FlowCollector<*>.(FendevikError) -> Unit = { }
