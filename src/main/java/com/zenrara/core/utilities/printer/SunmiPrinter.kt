/*
 * Drives a Sunmi built-in printer through the vendor's bound service, implementing PrinterService.
 * initPrinter binds asynchronously, and the service object arrives in onConnected, where it is
 * stored in printer. The registered callback is then told true on connect or false on disconnect.
 * Until the connection is made, printer is null and every print call does nothing through the safe
 * calls. A job typically calls start, then prints text, rows, tables and codes, and ends with
 * commit, which feeds three blank lines and flushes the buffer. Each print method catches its own
 * exceptions and only prints the stack trace.
 */
package com.zenrara.core.utilities.printer

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Log
import com.sunmi.peripheral.printer.InnerPrinterCallback
import com.sunmi.peripheral.printer.InnerPrinterException
import com.sunmi.peripheral.printer.InnerPrinterManager
import com.sunmi.peripheral.printer.SunmiPrinterService

internal class SunmiPrinter(private val context: Context): PrinterService {

    private var printer: SunmiPrinterService? = null

    private val tag = SunmiPrinter::class.java.simpleName

    /**
     * Read only when a connection event fires, so setCallback must run before the service connects
     * for the result to reach the caller; until then it is a no-op.
     */
    private var callback: (Boolean) -> Unit = {}

    @Throws(InnerPrinterException::class)
    private fun connect(context: Context) {
        // bindService returns before the connection exists, so print calls made before onConnected
        // are dropped.
        InnerPrinterManager.getInstance().bindService(context, object: InnerPrinterCallback() {
            override fun onConnected(printer: SunmiPrinterService?) {
                Log.d(tag, "Connected to Sunmi Printer")
                this@SunmiPrinter.printer = printer
                callback(true)
            }

            override fun onDisconnected() {
                Log.e(tag, "Disconnected to Sunmi Printer")
                callback(false)
            }
        })
    }

    override fun printText(text: String) {
        runCatching {
            printer?.printText(text, null)
        }.onFailure {
            it.printStackTrace()
        }
    }

    override fun setLineSpacing(lineSpacing: Float) {
        runCatching {
            printer?.setFontSize(lineSpacing, null)
        }.onFailure {
            it.printStackTrace()
        }
    }

    override fun printRow(title: String, text: String) {
        runCatching {
            if (text.isBlank())
                // This sits inside an inline lambda, so it returns from printRow and a blank value
                // skips the whole row, title included; e.g. title "Name" with text "Bob" prints "
                // Name: Bob", while text "" prints nothing.
                return

            printer?.printText("    ${title}: $text", null)
        }.onFailure {
            it.printStackTrace()
        }
    }

    override fun commit() {
        runCatching {
            // feedPaper catches its own errors, so a failed feed still lets the buffer be
            // committed.
            feedPaper()
            feedPaper()
            feedPaper()

            printer?.commitPrinterBuffer()
        }.onFailure {
            it.printStackTrace()
        }
    }

    override fun setUnderline(underline: Boolean) {
        runCatching {
            printer?.setPrinterStyle(1003, if (underline) 1 else 2)
        }.onFailure {
            it.printStackTrace()
        }
    }

    override fun setCallback(callback: (Boolean) -> Unit) {
        this.callback = callback
    }

    override fun printTable(row: Array<PrinterCell>, index: Int) {
        runCatching {
            val cText = ArrayList<String>()
            val cWidth = ArrayList<Int>()
            val cAlign = ArrayList<Int>()

            // Splits the cells into three parallel arrays by position; e.g. ("Item", left, 2) and
            // ("9.00", right, 1) give texts [Item, 9.00], widths [2, 1] and aligns [0, 2].
            row.forEach { cell ->
                cText.add(cell.content)
                cWidth.add(cell.width)
                cAlign.add(cell.alignment)
            }

            val texts = cText.toTypedArray()
            val widths = cWidth.toIntArray()
            val aligns = cAlign.toIntArray()

            printer?.printColumnsString(texts, widths, aligns, null)
        }.onFailure {
            it.printStackTrace()
        }
    }

    override fun feedPaper() {
        runCatching {
            printer?.printText("    \n", null)
        }.onFailure {
            it.printStackTrace()
        }
    }

    override fun setAlignment(alignment: Int) {
        runCatching {
            printer?.setAlignment(alignment, null)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Not wrapped in runCatching, so an InnerPrinterException from binding reaches the caller.
     */
    @Throws(InnerPrinterException::class)
    override fun initPrinter() {
        Log.d(tag, "Init printer")
        connect(context)
    }

    override fun setPrintDensity(resId: Int) {
        runCatching {
            val bitmap = BitmapFactory.decodeResource(context.resources, resId)

            printer?.printBitmap(bitmap, null)
        }.onFailure {
            it.printStackTrace()
        }
    }

    override fun printBarcode(content: String, type: Int) {
        runCatching {
            // Two blank lines separate the code from the text printed before it.
            feedPaper()
            feedPaper()
            printer?.printQRCode(content, type, 0, null)
        }.onFailure {
            it.printStackTrace()
        }
    }

    override fun start() {
        runCatching {
            // The buffer is cleared before the printer is initialised for a new job.
            printer?.clearBuffer()
            printer?.printerInit(null)
        }.onFailure {
            it.printStackTrace()
        }
    }
}
