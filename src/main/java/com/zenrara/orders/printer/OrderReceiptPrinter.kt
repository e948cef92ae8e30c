/*
 * Prints a MerchantOrder as a receipt through a PrinterService, one job per printOrder call.
 * initPrinter registers the status callback and initialises the device; it is the call declared to
 * throw InnerPrinterException. printOrder opens the job with start and writes, in order, the
 * header (logo, barcode, order info, scheduled banner), the item table with variant lines, the
 * customer note, the grand total and the footer. It then closes the job with commit. Alignment and
 * line spacing are device state, so each section sets its own before printing.
 */
package com.zenrara.orders.printer

import com.zenrara.core.utilities.printer.PrinterAlignment
import com.zenrara.core.utilities.printer.PrinterCell
import com.zenrara.core.utilities.printer.PrinterService
import com.zenrara.orders.OrdersDrawables
import com.zenrara.orders.presentation.merchant.orders.data.MerchantOrder
import com.sunmi.peripheral.printer.InnerPrinterException

class OrderReceiptPrinter(private val printer: PrinterService) {
    private val tag = OrderReceiptPrinter::class.java.simpleName

    /**
     * One label/value row of the order info block; only firstCell and secCell are printed.
     */
    data class CustomRow(
        val firstCell: String = "",
        val secCell: String = "",
        val thirdCell: String = ""
    )

    companion object

    private val printerCallback: (Boolean) -> Unit = { status ->
        when (status) {
            true -> {
            }

            false -> {
            }
        }
    }

    /**
     * The callback is registered before the device is initialised.
     */
    @Throws(InnerPrinterException::class)
    fun initPrinter() {
        printer.setCallback(printerCallback)
        printer.initPrinter()
    }

    fun printOrder(order: MerchantOrder) {
        // start opens the job and commit at the end sends it. Underline is switched on for the
        // whole receipt and turned back off just before commit.
        printer.start()
        printer.setUnderline(true)

        // If createdOn has no ", ", both substring calls return the whole string, so date and
        // time print the same text.
        printHeader(
            orderNumber = order.orderId.toString(),
            orderDate = order.createdOn.substringBefore(","),
            orderTime = order.createdOn.substringAfter(", "),
            isScheduledOrder = order.isScheduledOrder,
        )
        // Sections print on paper in exactly this call order.
        printItems(order.orderItems)
        printCustomerNote(order.notes)
        printTotal(order.totalAmount)
        printer.feedPaper()
        printFooter()

        // Two extra feeds after the footer leave blank paper at the end of the receipt.
        printer.feedPaper()
        printer.feedPaper()
        printer.setUnderline(false)
        printer.commit()
    }

    /**
     * The variant label "type size" becomes an empty string, so its row prints only the value; any
     * other label prints as is.
     */
    private fun normalizeLabel(label: String): String = when (label) {
        "type size" -> ""
        else -> label
    }

    /**
     * Gives one (option name, value) pair per selected variant option, in list order, with a
     * newline appended to each value. An empty list gives no rows.
     */
    private fun buildRowCells(product: MerchantOrder.OrderItem.ProductItem): List<Pair<String, String>> {
        val cells = mutableListOf<Pair<String, String>>()

        if (product.selectedVariantOption.isNotEmpty()) {
            product.selectedVariantOption.forEach { option ->
                cells += option.varaintOptionName to "${option.varaintOptionValueName}\n"
            }
        }
        return cells
    }

    private fun printTotal(total: String) {
        printer.setAlignment(PrinterAlignment.center)
        printer.printText(".................................\n")
        printer.feedPaper()
        printer.setAlignment(PrinterAlignment.right)
        printer.printText("Grand Total:     ${total.replace("\uE900","SAR")}")

    }

    private fun printCustomerNote(customerNote: String?) {
        // A null or empty note skips the whole block, including its line spacing and paper feeds.
        if (!customerNote.isNullOrEmpty()) {
            printer.setAlignment(PrinterAlignment.left)
            printer.setLineSpacing(20f)
            printer.feedPaper()
            printer.printText("Customer Note:")
            printer.feedPaper()
            printer.printText(customerNote.orEmpty())
            printer.feedPaper()
        }
    }

    private fun printHeader(
        orderNumber: String, orderDate: String, orderTime: String,
        isScheduledOrder: Boolean
    ) {
        printLogo()
        printOrderSection(orderNumber, orderDate, orderTime, isScheduledOrder)
    }

    private fun printCells(cells: List<Pair<String, String>>) {
        // Each pair prints as one row, label first, after the label passes through normalizeLabel.
        cells.forEach { (key, value) -> printer.printRow(normalizeLabel(key), value) }
    }

    private fun printItems(orderItems: List<MerchantOrder.OrderItem>) {
        printer.setLineSpacing(20f)
        val header = arrayOf(
            PrinterCell("ITEM", PrinterAlignment.left, 3),
            PrinterCell("QTY", PrinterAlignment.left, 2),
            PrinterCell("PRICE", PrinterAlignment.left, 1)
        )
        printer.setAlignment(PrinterAlignment.left)
        // The column header prints once, before any item row.
        printer.printTable(header, 20)
        printer.feedPaper()
        orderItems.forEach { item ->
            val product = item.uiOrderProductItem

            printer.setLineSpacing(20f)
            printItemRow(
                product.localizedName, item.quantity, item.totalPrice.replace(
                    "\uE900", "SAR"
                )
            )
            printer.setLineSpacing(18f)
            printer.setAlignment(PrinterAlignment.left)
            val cells = buildRowCells(product)
            printCells(cells)
        }
    }


    private fun printLogo() {
        printer.setAlignment(PrinterAlignment.center)
        val drawableResId = OrdersDrawables.placeholderIcon
        printer.setPrintDensity(drawableResId)
    }

    /**
     * Two columns: label aligned left, value aligned right.
     */
    private fun printTwoColumnRow(first: String, second: String) {
        val columns = arrayOf(
            PrinterCell(first, PrinterAlignment.left, 1),
            PrinterCell(second, PrinterAlignment.right, 1)
        )
        printer.printTable(columns, 20)
    }

    private fun printItemRow(name: String, qty: Int, price: String) {
        val itemName =
            PrinterCell(name, PrinterAlignment.left, 3)
        val itemQty =
            PrinterCell("x$qty", PrinterAlignment.center, 1)
        val itemPrice =
            PrinterCell(price, PrinterAlignment.right, 2)
        val itemRow = arrayOf(itemName, itemQty, itemPrice)
        printer.printTable(itemRow, 20)
    }

    private fun printOrderInfo(
        orderNumber: String, orderDate: String,
        orderTime: String, isScheduledOrder: Boolean
    ) {
        // Three fixed rows: the order number prefixed with "#", then the date and the time that
        // printOrder split out of createdOn.
        val rows = listOf(
            CustomRow(
                "Order:", "#${orderNumber}", ""
            ),
            CustomRow(
                "Order Date", "${orderDate}", ""
            ),
            CustomRow(
                "Order Time:", "${orderTime}", ""
            )
        )
        printer.setLineSpacing(20f)
        printer.setAlignment(PrinterAlignment.left)
        rows.forEach { printTwoColumnRow(it.firstCell, it.secCell) }
        printer.setAlignment(PrinterAlignment.center)
        // The scheduled banner prints only for scheduled orders, between the info rows and the
        // dotted divider, with a paper feed on each side.
        if (isScheduledOrder) {
            printer.feedPaper()
            printer.printText("Scheduled Order-طلب مجدول")
            printer.feedPaper()
        }
        printer.printText(".................................")
        printer.feedPaper()
    }

    private fun printOrderSection(
        orderNumber: String,
        orderDate: String,
        orderTime: String,
        isScheduledOrder: Boolean,
    ) {
        printer.setAlignment(PrinterAlignment.center)
        // The barcode encodes the order number text and is printed centred, above the info rows.
        printer.printBarcode(orderNumber, 5)
        printer.feedPaper()
        printOrderInfo(orderNumber, orderDate, orderTime, isScheduledOrder)
    }

    private fun printFooter() {
        printer.feedPaper()
        printer.setAlignment(PrinterAlignment.right)
        printer.printText("Thank you for your purchase!")
    }
}
