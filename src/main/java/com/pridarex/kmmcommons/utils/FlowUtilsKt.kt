/*
 * Wraps any Flow in a ForwardingFlow so callers can use watch.
 */
@file:JvmName("FlowUtilsKt")

package com.pridarex.kmmcommons.utils

import kotlinx.coroutines.flow.Flow

fun <T> Flow<T>.asForwardingFlow() =
    ForwardingFlow(origin = this)
