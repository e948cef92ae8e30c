/*
 * Key function that returns null for every item it gets.
 */
package net.fendevik.tablereservation.ui.screens

object SlotItemDefaultKey : (Any) -> Any? {
    override fun invoke(index: Any) = null
}
