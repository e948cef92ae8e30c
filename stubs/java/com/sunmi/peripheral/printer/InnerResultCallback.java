// Stand-in for the Sunmi printer library's InnerResultCallback (not served): the result of one
// printer call.
package com.sunmi.peripheral.printer;

public abstract class InnerResultCallback {
    public abstract void onRunResult(boolean isSuccess);
}
