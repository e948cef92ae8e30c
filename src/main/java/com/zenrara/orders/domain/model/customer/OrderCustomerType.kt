/*
 * A customer type given as an integer id and a name.
 */
package com.zenrara.orders.domain.model.customer

data class OrderCustomerType(
    val id: Int,
    val name: String,
) {
    /**
     * Integer values 1 to 4 that can be compared with id.
     */
    companion object {
        val TYPE_ONE = 1
        val TYPE_TWO = 2
        val TYPE_THREE = 3
        val TYPE_FOUR = 4
    }
}
