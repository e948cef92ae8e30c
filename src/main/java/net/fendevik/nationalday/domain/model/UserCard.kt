/*
 * One collectible card. A null foundDateTime means it has not been found yet.
 */
package net.fendevik.nationalday.domain.model

data class UserCard(
    val cardId: String,
    val gameId: String,
    val key: String,
    val title: String,
    val description: String,
    val foundDateTime: String?,
    val imageURL: String
)
