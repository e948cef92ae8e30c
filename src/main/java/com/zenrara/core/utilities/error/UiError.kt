package com.zenrara.core.utilities.error

/**
 * Container for passing application error information to our UI
 *
 * @property errorMessage A user facing message displayed to the user
 * @property positiveAction A lambda to be executed for the positive action
 * @property negativeAction A lambda to be executed for the negative action
 */
data class UiError(
    val errorMessage: String,
    val positiveAction: () -> Unit,
    val negativeAction: () -> Unit
)
