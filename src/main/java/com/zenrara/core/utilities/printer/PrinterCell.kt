/*
 * One table cell: its text, an alignment constant and a relative column width.
 */
package com.zenrara.core.utilities.printer

data class PrinterCell(val content: String, val alignment: Int, val width: Int)
