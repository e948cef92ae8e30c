/*
 * Holds a live video's id, title, zone-less LocalDateTime and image URL.
 */
package com.zenrara.home.domain.model

import kotlinx.datetime.LocalDateTime

data class LiveVideo(
    val videoId: String,
    val title: String,
    val dateTime: LocalDateTime,
    val imageUrl: String
)
