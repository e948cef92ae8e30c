/*
 * Adapts receiver.onEvent into a plain function value that takes HomeScreenEvents.
 */
package net.fendevik.feature.home

class HomeEventHandlerRef(
    private val receiver: HomeViewModel4
) : (HomeScreenEvents) -> Unit {
    override fun invoke(event: HomeScreenEvents) = receiver.onEvent(event)
}
