/*
 * Turns a merchant profile DTO into the domain MerchantProfileResponse and fills each missing
 * value with a default: false for active, empty lists for authorities and brands, and "-" for text
 * fields, including those inside the nested Meta and Name parts. Owned branches go through
 * SubscriptionMapper, and the profile image URL is resolved at store size through ImageHelper.
 */
package com.zenrara.profile.domain.mapper

import com.zenrara.core.utilities.ImageHelper
import com.zenrara.profile.data.remote.dto.getProfile.MerchantProfileResponseDto
import com.zenrara.profile.domain.model.MerchantProfileResponse.Meta
import com.zenrara.profile.domain.model.MerchantProfileResponse.Name

class MerchantProfileMapper {

    /**
     * Created once for each mapper and reused on every call to map.
     */
    private val subscriptionMapper = SubscriptionMapper()

    fun map(apiDTO: MerchantProfileResponseDto): com.zenrara.profile.domain.model.MerchantProfileResponse {
        return com.zenrara.profile.domain.model.MerchantProfileResponse(
            active = apiDTO.active ?: false,
            authorities = apiDTO.authorities ?: emptyList(),
            brands = apiDTO.brands ?: emptyList(),
            email = apiDTO.email ?: "-",
            id = apiDTO.id ?: "-",
            meta = Meta(
                createdAt = apiDTO.meta?.createdAt ?: "-",
                lastModified = apiDTO.meta?.lastModified ?: "-"
            ),
            name = Name(
                firstName = apiDTO.name?.firstName ?: "-",
                lastName = apiDTO.name?.lastName ?: "-"
            ),
            ownedBranches = subscriptionMapper.map(apiDTO.ownedBranches ?: MerchantProfileResponseDto.OwnedBranches()),
            userName = apiDTO.userName ?: "-",
            mobile = apiDTO.mobile ?: "-",
            profileImage = ImageHelper().resolveUrl(apiDTO.profileImage, ImageHelper.ImageSize.STORE)
        )
    }
}
