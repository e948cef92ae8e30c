/*
 * Closed set of app errors that can be thrown as Throwables, each passing its message through to
 * Throwable.
 */
package net.fendevik.core.common.data

sealed class FendevikError(override val message: String?) : Throwable(message) {
    class General(override val message: String?) : FendevikError(message)
    class InternetConnection(override val message: String) : FendevikError(message)
    /**
     * Carries an optional status code beside its required message.
     */
    class Network(override val message: String, val statusCode: Int?) : FendevikError(message)
    /**
     * Timeout and UnAuthorized carry no message.
     */
    data object Timeout : FendevikError(null)
    data object UnAuthorized : FendevikError(null)
}
