// Stand-in for the Sunmi printer library's InnerPrinterCallback (not served): told when the
// printer service connects or goes away.
package com.sunmi.peripheral.printer;

public abstract class InnerPrinterCallback {
    protected abstract void onConnected(SunmiPrinterService service);

    protected abstract void onDisconnected();
}
