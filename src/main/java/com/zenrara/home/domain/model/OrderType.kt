/*
 * Holds an order type's id and name; of the four constants, only four is public, through typeFour.
 */
package com.zenrara.home.domain.model

data class OrderType(val id: Int, val name: String) {
    companion object {
        private const val TYPE_ONE = 1
        private const val TYPE_TWO = 2
        private const val TYPE_THREE = 3
        private const val TYPE_FOUR = 4

        val typeFour: Int
            get() = TYPE_FOUR
    }
}
