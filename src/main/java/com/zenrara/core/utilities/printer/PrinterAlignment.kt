/*
 * Integer constants for left, center and right alignment, passed to printer alignment calls and
 * table cells.
 */
package com.zenrara.core.utilities.printer

abstract class PrinterAlignment {
    companion object {
        val left: Int = 0
        val center: Int = 1
        val right: Int = 2
    }
}
