// Stand-in for the Sunmi printer library's InnerPrinterManager (com.sunmi:printerlibrary, not
// served): the built-in receipt printer of Sunmi devices. There is no such printer here, so binding
// finds no printer service and no connection is ever reported.
package com.sunmi.peripheral.printer;

import android.content.Context;

public class InnerPrinterManager {
    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    /** Binds to the device's printer service; false when the device has none. */
    public boolean bindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        if (context == null || callback == null) throw new InnerPrinterException("parameter must not be null");
        return false;
    }
}
