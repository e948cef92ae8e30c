/*
 * Declares what a receipt printer backend offers: setup, alignment and density, text, table,
 * barcode and two-column row output, paper feed, underline and line spacing, plus a callback that
 * takes a Boolean. Only initPrinter declares a checked exception, InnerPrinterException from the
 * Sunmi peripheral library.
 */
package com.zenrara.core.utilities.printer;

import com.sunmi.peripheral.printer.InnerPrinterException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PrinterService {
    void initPrinter() throws InnerPrinterException;
    void setAlignment(int alignment);
    void setPrintDensity(int resId);

    void printText(String text);
    void printTable(PrinterCell[] cells, int columnWidths);
    void printBarcode(String barcode, int symbology);

    void feedPaper();
    void commit();
    void start();
    void setCallback(Function1<Boolean, Unit> callback);
    void printRow(String leftText, String rightText);


    void setUnderline(boolean value);

    public void setLineSpacing(float multiplier);

}
