/*
 * Serializable record of one national game card that points to its game through gameId;
 * foundDateTime may be null.
 */
package net.fendevik.core.cache.data.local.data.nationalGameConfig

import kotlinx.serialization.Serializable

@Serializable
class NationalGameCard(
    val cardId: String,
    val gameId: String,
    val key: String,
    val title: String,
    val description: String,
    val foundDateTime: String?,
    val imageURL: String
)
