/*
 * Holds a list scroll location as a position and an offset, both defaulting to zero.
 */
package net.fendevik.restaurants.presentation.states

data class ScrollPositionState(
    val position: Int = 0,
    val offset: Int = 0
)
