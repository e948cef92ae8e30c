/*
 * Turns a no-argument callback into a Rive event listener that runs it for each general event and
 * ignores every other event type.
 */
package net.fendevik.rive

import app.rive.runtime.kotlin.controllers.RiveFileController
import app.rive.runtime.kotlin.core.EventType
import app.rive.runtime.kotlin.core.RiveEvent

class GeneralEventListener(private val onInit: () -> Unit) : RiveFileController.RiveEventListener {
    override fun notifyEvent(event: RiveEvent) {
        when (event.type) {
            EventType.GeneralEvent -> onInit()
            else -> {}
        }
    }
}
