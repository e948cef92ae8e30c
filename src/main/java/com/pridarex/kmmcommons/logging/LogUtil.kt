/*
 * Installs Napier's debug logger and derives log tags from runtime class names.
 */
package com.pridarex.kmmcommons.logging

import io.github.aakira.napier.DebugAntilog
import io.github.aakira.napier.Napier

fun plantDebugTree() {
    Napier.base(DebugAntilog())
}

fun Any.tagOf(): String {
    return javaClass.name
}
