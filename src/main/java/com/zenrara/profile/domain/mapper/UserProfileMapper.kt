/*
 * Converts the profile DTO into ProfileDetails, using "-" for missing text and 0 for a missing
 * wishlist count. Gender text must be exactly "male" or "female" to map, and anything else becomes
 * UNSPECIFIED. A dateOfBirth that is missing or that LocalDate.parse rejects becomes null.
 */
package com.zenrara.profile.domain.mapper

import com.zenrara.profile.data.remote.dto.getProfile.GetProfileResponseDto
import com.zenrara.profile.domain.model.Gender
import com.zenrara.profile.domain.model.ProfileDetails
import kotlinx.datetime.LocalDate

class UserProfileMapper {

    fun map(apiDTO: GetProfileResponseDto): ProfileDetails {
        return ProfileDetails(
            userId = apiDTO.userId ?: "-",
            phoneNumber = apiDTO.userName ?: "-",
            fullName = apiDTO.fullName ?: "-",
            email = apiDTO.email ?: "-",
            userName = apiDTO.userName ?: "-",
            gender =  if(apiDTO.gender == "male") Gender.MALE else
                if (apiDTO.gender == "female") Gender.FEMALE else Gender.UNSPECIFIED,
            dateOfBirth = runCatching { apiDTO.dateOfBirth?.let { LocalDate.parse(it) } }.getOrNull(),
            wishlistCount = apiDTO.wishListItemsCount ?: 0
        )
    }
}
