package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector

/**
 * Error handler for flow collection that ignores the error.
 */
private val flowErrorSuspendLambda: suspend FlowCollector<Any?>.(Throwable) -> Unit = { }
