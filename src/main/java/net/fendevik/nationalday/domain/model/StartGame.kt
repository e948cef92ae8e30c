/*
 * Result of starting a game: a message and a success flag.
 */
package net.fendevik.nationalday.domain.model

data class StartGame(
    val message: String,
    val status: Boolean
)
