package fendevik.walletrecharge.platform

/**
 * Holds one AndroidLogger for the process; log passes tag and message through unchanged.
 */
object AppLogger {

    private val logger = AndroidLogger()

    fun log(tag: String, message: String) {
        logger.log(tag, message)
    }
}
