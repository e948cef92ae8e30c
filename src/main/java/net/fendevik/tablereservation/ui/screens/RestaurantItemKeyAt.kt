/*
 * Returns the key for the item at an index by passing items[index] to keySelector. Both lateinit
 * properties must be set first.
 */
package net.fendevik.tablereservation.ui.screens

import net.fendevik.tablereservation.domain.model.Venue

/**
 * Key lookup strategy for indexed items.
 */
private class RestaurantItemKeyAt {
    lateinit var keySelector: (Venue) -> Any?
    lateinit var items: List<Venue>

    fun keyAt(index: Int): Any? {
        return keySelector(items[index])
    }
}
