package net.fendevik.tablereservation.ui.screens

/**
 * Returns null for every item.
 */
object ReservationNullKeySelector : Function1<Any, Any?> {
    /**
     * Every item gets the same null key, whatever its value.
     */
    override fun invoke(value: Any): Any? = null
}
