/*
 * Defines a throwable that carries a numeric code alongside its required message.
 */
package fendevik.walletrecharge.data.utils

class NetworkFailure(val code:Int, override val message: String):Throwable()
