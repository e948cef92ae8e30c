/*
 * Defines the intents the profile screens send, as a sealed hierarchy so that a when over them can
 * be exhaustive.
 */
package com.zenrara.profile.presentation.data

import com.zenrara.profile.domain.model.Gender

sealed class ProfileAction {
    data object GetProfile : ProfileAction()

    /**
     * Actions for the coupon list: choosing a MyCouponCategory and fetching coupons.
     */
    sealed class CouponAction : ProfileAction() {
        data class UpdateSelectedCategory(val category: MyCouponCategory) : CouponAction()
        data object GetCoupons : CouponAction()
    }

    sealed class EditProfileAction : ProfileAction() {
        data class SetFullName(val fullName: String) : EditProfileAction()
        data class SetEmail(val email: String) : EditProfileAction()
        data class SetGender(val gender: Gender) : EditProfileAction()
        /**
         * The birth date arrives as three separate Ints, mirroring dateOfBirthDay,
         * dateOfBirthMonth and dateOfBirthYear in UiProfileItem.
         */
        data class SetDateOfBirth(val day: Int, val month: Int, val year: Int) :
            EditProfileAction()

        // Nested here but a direct ProfileAction, not an EditProfileAction
        data class SetProfile(val uiProfileItem: UiProfileItem) : ProfileAction()

        data object UpdateProfile : EditProfileAction()
    }
}
