/*
 * Serializable response body whose optional content text decodes as null when absent.
 */
package com.zenrara.staticcontent.data.remote.dto.getStaticContent

import kotlinx.serialization.Serializable

@Serializable
data class GetStaticContentDto(
    val content: String? = null,
)
