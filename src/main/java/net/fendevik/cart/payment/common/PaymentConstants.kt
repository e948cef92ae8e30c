/*
 * Holds the order types, each carrying a human-readable title.
 */
package net.fendevik.cart.payment.common

class PaymentConstants {

    enum class OrderType(val title: String) {
        NORMAL("Normal"),
        PARTNER_DELIVERY("Partner Delivery"),
        PREPAID("Prepaid")
    }
}
