/*
 * Throwable carrying a message plus positive and negative action callbacks.
 */
package com.zenrara.core.utilities.network

class AuthenticationException(
    message: String?,
    val positiveAction: () -> Unit,
    val negativeAction: () -> Unit
) : Throwable(message = message)
