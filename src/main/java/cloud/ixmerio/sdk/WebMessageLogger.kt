/*
 * Sends each message to the internal log, tagged with the web type.
 */
package cloud.ixmerio.sdk

internal object WebMessageLogger {
    fun logWebMessage(message: String) {
        IxmeRio.logInternal("IxmeRioLogType.WEB", message)
    }
}
