package net.fendevik.core.ui.presentation.data

/**
 * How a restaurant takes an order, as the screens show it (restaurants' OrderTypes maps to it).
 */
enum class OrderTypes {
    DeliverNow,
    ScheduleLater,
    Pickup,
    TableReservation
}
