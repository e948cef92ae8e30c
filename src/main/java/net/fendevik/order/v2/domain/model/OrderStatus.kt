/*
 * Maps each of seven order states to a one-letter code returned by toString, so printing or
 * interpolating a value gives that code, not its name.
 */
package net.fendevik.order.v2.domain.model

enum class OrderStatus {
    ACCEPTED {
        override fun toString() = "A"
    },
    OUT_FOR_DELIVERY {
        override fun toString() = "O"
    },
    NEW {
        override fun toString() = "N"
    },
    DELIVERED {
        override fun toString() = "D"
    },
    CANCELED {
        override fun toString() = "C"
    },
    TIMED_OUT {
        override fun toString() = "T"
    },
    REJECTED {
        override fun toString() = "J"
    }
}
