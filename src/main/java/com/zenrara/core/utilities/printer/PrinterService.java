package com.zenrara.core.utilities.printer;

import com.sunmi.peripheral.printer.InnerPrinterException;

import kotlin.jvm.functions.l;

/**
 * Printer operations used to build and send a print job. initPrinter can throw the Sunmi
 * InnerPrinterException, so callers must handle it.
 */
public interface PrinterService {
    void initPrinter() throws InnerPrinterException;
    void setAlignment(int alignment);
    void setFontSize(int size);

    void printText(String text);
    /**
     * columnWidths is a single int, not one width per cell.
     */
    void printTable(PrinterCell[] cells, int columnWidths);
    void printBarcode(String barcode, int symbology);

    void feedPaper();
    void commit();
    void start();
    void setCallback(l callback);
    void printRow(String leftText, String rightText);


    void setUnderline(boolean value);

    public void setLineSpacing(float multiplier);

}
