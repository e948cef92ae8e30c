// Stand-in for the Sunmi printer library's SunmiPrinterService (not served): the printer service
// of a Sunmi device, with the calls the app makes. Only a connected device hands one out.
package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;

public interface SunmiPrinterService {
    void printerInit(InnerResultCallback callback);

    void clearBuffer();

    void commitPrinterBuffer();

    void printText(String text, InnerResultCallback callback);

    void setFontSize(float fontSize, InnerResultCallback callback);

    void setAlignment(int alignment, InnerResultCallback callback);

    void setPrinterStyle(int key, int value);

    void printColumnsString(String[] texts, int[] widths, int[] aligns, InnerResultCallback callback);

    void printBitmap(Bitmap bitmap, InnerResultCallback callback);

    void printQRCode(String data, int moduleSize, int errorLevel, InnerResultCallback callback);
}
