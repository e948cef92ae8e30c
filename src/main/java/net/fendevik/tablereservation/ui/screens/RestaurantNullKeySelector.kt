/*
 * A key selector that returns null for every venue, whatever it contains.
 */
package net.fendevik.tablereservation.ui.screens

import net.fendevik.tablereservation.domain.model.Venue

private object RestaurantNullKeySelector : (Venue) -> Nothing? {
    override fun invoke(item: Venue): Nothing? = null
}
