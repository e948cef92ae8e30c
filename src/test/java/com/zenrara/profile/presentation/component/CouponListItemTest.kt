/*
 * Loads the user's coupons through the profile view model, composes each one as a card, and checks
 * both kinds. The expired coupon is expected to show the expired label. Tapping the active code is
 * expected to put it on the system clipboard.
 */
package com.zenrara.profile.presentation.component

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.core.session.Session.Tenant
import com.zenrara.profile.ProfileResourceIds
import com.zenrara.profile.presentation.ProfileViewModel
import com.zenrara.profile.presentation.data.ProfileAction
import net.fendevik.stubs.ZenraraRoutes
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The user's coupons as cards: an active code is copied on a tap, an expired one only says so. */
@RunWith(RobolectricTestRunner::class)
class CouponListItemTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * A getter, so the application context is looked up each time it is used.
     */
    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() = ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-1")

    @Test
    fun anActiveCodeIsCopiedAndAnExpiredOneIsMarked() {
        ShopTestSession.signIn()
        // One coupon ends in 2099 and one ended in 2020, so the list holds one active and one
        // expired coupon.
        ZenraraRoutes.addCoupon("host-1", "SAVE10", type = 1, status = 2, discount = 10.0, endDate = "2099-01-01T00:00:00Z")
        ZenraraRoutes.addCoupon("host-1", "OLD5", type = 2, status = 1, discount = 5.0, endDate = "2020-01-01T00:00:00Z")
        val vm = ProfileViewModel()
        vm.onEvent(ProfileAction.CouponAction.GetCoupons)
        // Waits until both coupons are present, not just until loading stops.
        val coupons = await { now(vm.couponsStateFlow).takeIf { !it.isLoading && it.coupons.size == 2 } }.coupons

        // The cards are stacked in a Column, with no-op store and logo handlers, since only the
        // copy and the label are tested.
        compose.setContent { Column { coupons.forEach { CouponListItem(it, onStoreClick = {}, onPikLogoClick = {}) } } }
        // The expired label is looked up through the same string resource the card uses.
        compose.onNodeWithText(context.getString(ProfileResourceIds.couponExpired)).assertExists()
        compose.onNodeWithText("SAVE10").performClick()
        compose.waitForIdle()

        // Reads the clip back from the clipboard system service that Robolectric backs.
        val clip = context.getSystemService(ClipboardManager::class.java)!!.primaryClip
        // The first clip item's text must be the tapped code exactly.
        assertEquals("SAVE10", clip?.getItemAt(0)?.text?.toString())
    }
}
