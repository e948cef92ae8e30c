package fendevik.walletrecharge.platform

import android.util.Log

/**
 * The Android logger behind AppLogger.
 */
class AndroidLogger {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
