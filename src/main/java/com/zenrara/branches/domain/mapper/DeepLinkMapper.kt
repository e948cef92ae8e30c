/*
 * Extracts the generated deep link URL from the response and throws when the URL is null.
 */
package com.zenrara.branches.domain.mapper

import com.zenrara.branches.data.remote.dto.generateDeepLink.response.GetDeepLinkResponseDto

class DeepLinkMapper() {
    fun toDeepLink(apiDTO: GetDeepLinkResponseDto): String {
        return apiDTO.url ?: throw Exception("Unable to generate deep link")
    }

}
