/*
 * Sends Ktor HTTP client log messages to AppLogger under the tag HttpClientLogger.
 */
package fendevik.walletrecharge.data

import io.ktor.client.plugins.logging.Logger
import fendevik.walletrecharge.platform.AppLogger

object HttpClientLogger : Logger {

    override fun log(message: String) {
        AppLogger.log("HttpClientLogger", message)
    }
}
