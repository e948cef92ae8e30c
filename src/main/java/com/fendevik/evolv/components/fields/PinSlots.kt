/*
 * Restricts PIN entry to four or six slots, with each constant carrying its slot count.
 */
package com.fendevik.evolv.components.fields

enum class PinSlots(val value: Int) {
    FOUR(4),
    SIX(6)
}
