package com.zenrara.core.utilities.error

/**
 * Container for passing application error information to our UI
 *
 * @property message A user facing message displayed to the user
 * @property onRetry A lambda to be executed for the positive action
 * @property onDismiss A lambda to be executed for the negative action
 */
data class ErrorInfo(
    val message: String,
    val onRetry: () -> Unit,
    val onDismiss: () -> Unit
)
