/*
 * Extension helpers that send debug and error messages to Napier, tagged with the receiver's class
 * name.
 */
package com.pridarex.kmmcommons.logging

import io.github.aakira.napier.Napier

fun Any.logDebug(message: String) {
    Napier.d(message = message, tag = tagOf())
}

fun Any.logError(message: String, exception: Throwable) {
    Napier.e(message = message, throwable = exception, tag = tagOf())
}
