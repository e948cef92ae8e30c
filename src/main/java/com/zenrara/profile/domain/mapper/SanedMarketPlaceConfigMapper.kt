/*
 * Converts the marketplace config DTO into SanedMarketPlaceConfig; the config defaults to disabled
 * with empty strings, and the DTO's dismissKey fills the dismissUrl field.
 */
package com.zenrara.profile.domain.mapper

import com.zenrara.profile.data.remote.dto.sanedMarketPlace.response.GetSanedMarketPlaceConfigResponseDto
import com.zenrara.profile.domain.model.SanedMarketPlaceConfig

class SanedMarketPlaceConfigMapper {
    fun map(apiDTO: GetSanedMarketPlaceConfigResponseDto): SanedMarketPlaceConfig {
        return SanedMarketPlaceConfig(
            isEnabled = apiDTO.isEnabled ?: false,
            url = apiDTO.url ?: "",
            dismissUrl = apiDTO.dismissKey ?: ""
        )
    }
}
