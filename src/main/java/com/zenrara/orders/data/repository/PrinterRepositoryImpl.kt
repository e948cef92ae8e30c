/*
 * Exposes receipt printer reset and order printing, delegating both to the injected
 * OrderReceiptPrinter.
 */
package com.zenrara.orders.data.repository

import com.zenrara.orders.presentation.merchant.orders.data.MerchantOrder
import com.zenrara.orders.printer.OrderReceiptPrinter
import com.sunmi.peripheral.printer.InnerPrinterException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrinterRepositoryImpl(
    val printerService: OrderReceiptPrinter
) {

    /**
     * Resets by calling initPrinter; InnerPrinterException is declared for Java callers.
     */
    @Throws(InnerPrinterException::class)
    fun releasePrinter() {
        printerService.initPrinter()
    }

    // Printing runs off the main thread.
    suspend fun printOrder(order: MerchantOrder) {
        // The caller suspends until the print call returns.
        withContext(Dispatchers.IO){
            printerService.printOrder(order)
        }
    }

}
