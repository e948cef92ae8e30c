/*
 * Copies a MerchantProfileResponse into UiMerchantProfile, flattening the nested name and branch
 * list. fullName always joins the two name parts with one space, so an empty last name leaves a
 * trailing space.
 */
package com.zenrara.profile.presentation.data

import com.zenrara.profile.domain.model.MerchantProfileResponse

class MerchantProfileMapper {
    fun map(domain: MerchantProfileResponse): UiMerchantProfile {
        return UiMerchantProfile(
            id = domain.id,
            mobile = domain.mobile,
            userName = domain.userName,
            firstName = domain.name.firstName,
            lastname = domain.name.lastName,
            fullName = domain.name.firstName + " " + domain.name.lastName,
            branches = domain.ownedBranches.branches,
            profileImage = domain.profileImage
        )
    }
}
