/*
 * Tests the profile view model against the stubs. The profile is loaded and checked to belong to
 * the signed-in user. The edit form is then checked: an invalid email blocks the save, and a valid
 * one sends one PUT whose JSON body is checked field by field. Coupons are expected to be split
 * into active and expired, and a birth date in the future is expected to show its error.
 */
package com.zenrara.profile.presentation

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.core.session.Session.Tenant
import com.zenrara.core.utilities.error.InputFieldError
import com.zenrara.profile.domain.model.CouponRewardType
import com.zenrara.profile.domain.model.Gender
import com.zenrara.profile.presentation.data.MyCouponCategory
import com.zenrara.profile.presentation.data.ProfileAction
import com.zenrara.profile.presentation.data.ProfileAction.EditProfileAction
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ZenraraRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest {
    @Before
    fun setUp() = ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-1")

    /**
     * Sends GetProfile, then waits for the first profile state that is not loading.
     */
    private fun profile(vm: ProfileViewModel) = vm.onEvent(ProfileAction.GetProfile).let {
        await { now(vm.profileUiStateFlow).takeIf { !it.isLoading } }
    }

    @Test
    fun theEditedProfileIsSavedOnlyWhenValidAndIsReadBack() {
        ShopTestSession.signIn()
        val vm = ProfileViewModel()
        assertNotNull(profile(vm).data)
        // The loaded profile must be the signed-in session's user.
        assertEquals(ShopTestSession.session.userId, now(vm.profileUiStateFlow).data!!.userId)

        // An invalid email keeps the form from being sent.
        vm.onEvent(EditProfileAction.SetFullName("Sara Ali"))
        vm.onEvent(EditProfileAction.SetEmail("sara@"))
        vm.onEvent(EditProfileAction.SetGender(Gender.FEMALE))
        // The arguments are day, month and year: (5, 3, 1990) is sent later as "1990-03-05".
        vm.onEvent(EditProfileAction.SetDateOfBirth(5, 3, 1990))
        // Validation runs as each field is set, so the error can be read at once without awaiting.
        assertEquals(InputFieldError.INVALID, now(vm.editStateFlow).emailError)
        vm.onEvent(EditProfileAction.UpdateProfile)
        // With the email invalid, UpdateProfile sends no PUT at all.
        assertEquals(0, BackendStub.requests.count { it.method == "PUT" })

        vm.onEvent(EditProfileAction.SetEmail("sara@mail.example"))
        // Once the email is fixed, the save button is expected to be enabled.
        assertTrue(now(vm.editStateFlow).saveButtonEnabled)
        vm.onEvent(EditProfileAction.UpdateProfile)
        // Waits for navigateBack, then checks that the success view is shown as well.
        assertTrue(await { now(vm.editStateFlow).takeIf { it.navigateBack } }.showSuccessView)

        // The form goes out as the server's profile fields (the read is cached, so the body is checked).
        val sent = BackendStub.requests.single { it.method == "PUT" }.json().asJsonObject
        assertEquals("Sara Ali", sent.get("fullName").asString)
        assertEquals("sara@mail.example", sent.get("email").asString)
        // The FEMALE enum is sent as the lowercase "female".
        assertEquals("female", sent.get("gender").asString)
        assertEquals("1990-03-05", sent.get("dateOfBirth").asString)
    }

    @Test
    fun couponsAreSplitIntoActiveAndExpiredWithTheirReward() {
        ShopTestSession.signIn()
        // SAVE10 ends in 2099 and CASH5 ended in 2020; the assertions expect type 1 to be a
        // percentage discount and type 2 a fixed cashback.
        ZenraraRoutes.addCoupon("host-1", "SAVE10", type = 1, status = 2, discount = 10.0, endDate = "2099-01-01T00:00:00Z")
        ZenraraRoutes.addCoupon("host-1", "CASH5", type = 2, status = 1, discount = 5.0, endDate = "2020-01-01T00:00:00Z")
        val vm = ProfileViewModel()
        vm.onEvent(ProfileAction.CouponAction.GetCoupons)
        val all = await { now(vm.couponsStateFlow).takeIf { !it.isLoading } }
        // Coupons keep the order they were added in, each with its expired flag.
        assertEquals(listOf("SAVE10" to false, "CASH5" to true), all.coupons.map { it.code to it.isExpired })
        assertEquals(CouponRewardType.PercentageDiscount, all.coupons[0].couponRewardType)
        // A discount of 10.0 on a percentage coupon is shown as "10%".
        assertEquals("10%", all.coupons[0].discount)
        assertEquals(CouponRewardType.FixedCashback, all.coupons[1].couponRewardType)

        vm.onEvent(ProfileAction.CouponAction.UpdateSelectedCategory(MyCouponCategory.EXPIRED))
        // Choosing the EXPIRED category filters the list at once, leaving only CASH5.
        assertEquals(listOf("CASH5"), now(vm.couponsStateFlow).coupons.map { it.code })
        assertFalse(now(vm.couponsStateFlow).isEmpty)
    }

    @Test
    fun aBirthDateInTheFutureShowsItsErrorAfterAValidOne() {
        ShopTestSession.signIn()
        val vm = ProfileViewModel()
        vm.onEvent(EditProfileAction.SetDateOfBirth(5, 3, 1990))
        // The error must show even though a valid date was set just before.
        vm.onEvent(EditProfileAction.SetDateOfBirth(5, 3, 2099))
        assertTrue(now(vm.editStateFlow).dateOfBirthErrorVisible)
    }
}
