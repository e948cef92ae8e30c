/*
 * Decodes a deep-link response; a missing "url" key leaves url null.
 */
package com.zenrara.branches.data.remote.dto.generateDeepLink.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetDeepLinkResponseDto(
    @SerialName("url") val url: String? = null
)
