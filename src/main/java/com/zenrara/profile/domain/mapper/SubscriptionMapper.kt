/*
 * Maps the owned-branches DTO to its domain form: missing branches become an empty list, and a
 * missing hasAllBranches flag counts as true.
 */
package com.zenrara.profile.domain.mapper

import com.zenrara.profile.data.remote.dto.getProfile.MerchantProfileResponseDto
import com.zenrara.profile.domain.model.MerchantProfileResponse.OwnedBranches

class SubscriptionMapper {

    fun map(apiDTO: MerchantProfileResponseDto.OwnedBranches): OwnedBranches {
        return  OwnedBranches(
            branches = apiDTO.branches ?: emptyList(),
            hasAllBranches = apiDTO.hasAllBranches ?: true
        )
    }
}
