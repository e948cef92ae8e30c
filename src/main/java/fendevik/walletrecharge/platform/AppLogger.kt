package fendevik.walletrecharge.platform

/**
 * Holds one Logger2 for the process; log passes tag and message through unchanged.
 */
object AppLogger {

    private val logger = Logger2()

    fun log(tag: String, message: String) {
        logger.log(tag, message)
    }
}
