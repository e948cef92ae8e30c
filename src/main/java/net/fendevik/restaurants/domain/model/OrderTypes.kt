/*
 * Lists the ways an order can be placed and maps a name to the matching UI-layer OrderTypes value.
 */
package net.fendevik.restaurants.domain.model

enum class OrderTypes {
    DeliverNow,
    ScheduleLater,
    Pickup,
    TableReservation;

    companion object OrderTypesLookup {
        fun toUiOrderType(name: String): net.fendevik.core.ui.presentation.data.OrderTypes {
            // An unknown name makes findByName return null, which falls to else and gives
            // DeliverNow; "pickup" maps to Pickup, while "takeaway" maps to DeliverNow.
            return when (findByName(name)) {
                DeliverNow -> net.fendevik.core.ui.presentation.data.OrderTypes.DeliverNow
                ScheduleLater -> net.fendevik.core.ui.presentation.data.OrderTypes.ScheduleLater
                Pickup -> net.fendevik.core.ui.presentation.data.OrderTypes.Pickup
                TableReservation -> net.fendevik.core.ui.presentation.data.OrderTypes.TableReservation
                else -> net.fendevik.core.ui.presentation.data.OrderTypes.DeliverNow
            }
        }
        /**
         * Matches names ignoring case and returns null when no entry matches.
         */
        fun findByName(name: String) = entries.find { it.name.equals(name, true) }
    }
}
