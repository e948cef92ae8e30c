package cloud.ixmerio.sdk.common.extension

import android.content.Context
import android.util.Log

private const val TAG = "IxmeRio"

fun logDebug(message: String) {
    Log.d(TAG, message)
}

fun debugLog(message: String) = logDebug(message)

fun logInfo(message: String) {
    Log.i(TAG, message)
}

fun logError(throwable: Throwable) {
    Log.e(TAG, throwable.message, throwable)
}

fun logError(context: Context, message: String) {
    Log.e(TAG, "${context.javaClass.simpleName}: $message")
}

fun logException(throwable: Throwable) {
    Log.w(TAG, throwable)
}
