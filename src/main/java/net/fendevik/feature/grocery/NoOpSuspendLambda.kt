package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector

/** Flow action that does nothing. */
val noOpSuspendLambda: suspend FlowCollector<Any?>.() -> Unit = {}
