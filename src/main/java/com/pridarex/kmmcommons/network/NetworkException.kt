/*
 * A Throwable that carries an integer code alongside a non-null message.
 */
package com.pridarex.kmmcommons.network

class NetworkException(val code: Int, override val message: String) : Throwable()
