/*
 * Holds click handlers as a stack: current() gives the most recently registered one, or null when
 * empty, and unregister removes the first reference-equal match.
 */
package net.fendevik.core.bottomnavbar

class ClickHandlerRegistry {
    private val handlers = mutableListOf<ClickHandler>()

    fun register(handler: ClickHandler) {
        handlers.add(handler)
    }

    fun current(): ClickHandler? = handlers.lastOrNull()

    fun unregister(handler: ClickHandler) {
        handlers.remove(handler)
    }

    class ClickHandler(
        val action: () -> Unit,
    )
}
