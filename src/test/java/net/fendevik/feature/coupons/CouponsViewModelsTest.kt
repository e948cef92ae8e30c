/*
 * Tests the coupons view models against BackendStub, with Koin restarted for each test from the
 * coupons modules alone. signIn stores a JWT in UserSource, and requests carry it as a Bearer
 * header. The stub's coupons are keyed by that token and carts by cart id, so each test's token
 * and cart pick the data it sees. Failure paths point the BackendSetting system property at a port
 * with nothing bound and restore it in finally. State is read after awaitUntil polls it while
 * idling the main looper every 20 ms, failing after 10 seconds.
 */
package net.fendevik.feature.coupons

import android.os.Looper
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import net.fendevik.application.BackendSetting
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.feature.coupons.common.di.modules as couponsModules
import net.fendevik.feature.coupons.presentation.ui.earnpoint.manipulator.EarnPointEvents
import net.fendevik.feature.coupons.presentation.ui.earnpoint.manipulator.EarnPointViewModel
import net.fendevik.feature.coupons.presentation.ui.mycoupons.manipulator.MyCouponsAction
import net.fendevik.feature.coupons.presentation.ui.mycoupons.manipulator.MyCouponsViewModel
import net.fendevik.feature.coupons.presentation.ui.provider.manipulator.ProviderEvent
import net.fendevik.feature.coupons.presentation.ui.provider.manipulator.ProviderViewModel
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.FeatureRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** My coupons, earn points on a cart and provider memberships, through the coupons Koin modules. */
@RunWith(RobolectricTestRunner::class)
class CouponsViewModelsTest {

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        // stopKoin first drops any container left from an earlier start, since startKoin fails
        // when a global context is already running.
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(couponsModules)
        }
    }

    /**
     * Stopping Koin after each test keeps this test's container out of the next one.
     */
    @After
    fun tearDown() = stopKoin()

    private fun signIn(token: String) = runBlocking {
        // Stores token as the JWT in UserSource so the view models' requests are sent with it.
        GlobalContext.get().get<UserSource>().saveJwtToken(JwtTokenData(token, 3600, "bearer", System.currentTimeMillis(), null))
    }

    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun myCouponsAreSplitByEndDate() {
        signIn("tok-coupons")
        // One coupon ends in 2099 and one in 2020, so each list gets exactly one.
        FeatureRoutes.coupons["tok-coupons"] = mutableListOf(
            FeatureRoutes.Coupon("SAVE10", "Save ten", "2099-03-01T10:00:00Z"),
            FeatureRoutes.Coupon("OLD5", "Old five", "2020-01-05T10:00:00Z", subType = "fixedAmount", discount = 5.0),
        )
        // No event is sent: the model starts loading as soon as it is created.
        val model = GlobalContext.get().get<MyCouponsViewModel>()
        awaitUntil { model.uiState.value.data != null }
        val state = model.uiState.value
        assertFalse(state.isLoading)
        assertEquals(listOf("SAVE10"), state.activeCoupons.map { it.code })
        assertEquals(listOf("OLD5"), state.expiredCoupons.map { it.code })
        // 2099-03-01T10:00:00Z is shown as 01 Mar,2099, and the request goes out with Bearer and
        // the token.
        assertEquals("01 Mar,2099", state.activeCoupons.single().endDate)
        assertEquals("Bearer tok-coupons", BackendStub.requests.last().header("Authorization"))
    }

    @Test
    fun myCouponsEndInAnErrorWhenTheBackendCannotBeReached() {
        signIn("tok-coupons")
        // Binding port 0 picks a free port, and use closes it at once, leaving a port with nothing
        // bound to it.
        val closedPort = ServerSocket(0).use { it.localPort }
        val backend = System.getProperty(BackendSetting.PROPERTY)
        // The model is created while the property points at that port; the original value is
        // restored in finally.
        System.setProperty(BackendSetting.PROPERTY, "http://127.0.0.1:$closedPort")
        try {
            val model = GlobalContext.get().get<MyCouponsViewModel>()
            awaitUntil { model.uiState.value.error != null }
            // The error leaves no data and loading turned off.
            assertNull(model.uiState.value.data)
            assertFalse(model.uiState.value.isLoading)
        } finally {
            System.setProperty(BackendSetting.PROPERTY, backend)
        }
    }

    @Test
    fun myCouponsLoadAgainWhenRetryIsTappedAfterAnError() {
        signIn("tok-coupons")
        FeatureRoutes.coupons["tok-coupons"] = mutableListOf(FeatureRoutes.Coupon("SAVE10", "Save ten", "2099-03-01T10:00:00Z"))
        val closedPort = ServerSocket(0).use { it.localPort }
        val backend = System.getProperty(BackendSetting.PROPERTY)
        System.setProperty(BackendSetting.PROPERTY, "http://127.0.0.1:$closedPort")
        // Both the failing load and the restore happen before the retry, so RetryClicked reaches
        // the stub and gets the stored coupon.
        val model = try {
            GlobalContext.get().get<MyCouponsViewModel>().also { m -> awaitUntil { m.uiState.value.error != null } }
        } finally {
            System.setProperty(BackendSetting.PROPERTY, backend)
        }
        model.handleEvent(MyCouponsAction.RetryClicked)
        awaitUntil { model.uiState.value.data != null }
        assertNull(model.uiState.value.error)
        assertEquals(listOf("SAVE10"), model.uiState.value.activeCoupons.map { it.code })
    }

    @Test
    fun earnPointsListsProvidersOfTheCartAndTogglesTheSelection() {
        signIn("tok-earn")
        // A cart total of 120.0 yields 120, 60 and 30 points for the three providers, in that
        // order.
        FeatureRoutes.carts["cart-7"] = 120.0
        val model = GlobalContext.get().get<EarnPointViewModel>()
        model.onEvent(EarnPointEvents.GetProviders("cart-7"))
        awaitUntil { model.getState().value.providersList != null }
        val providers = model.getState().value.providersList!!
        assertEquals(listOf("Mokafaa" to 120, "Qitaf" to 60, "Alfursan" to 30), providers.map { it.providerName to it.points })

        // SelectProvider with the same id twice toggles the selection off, clearing both the id
        // and the selected membership number.
        model.onEvent(EarnPointEvents.SelectProvider(2))
        assertEquals("Qitaf", model.getState().value.selectedProviderInfo?.membershipNumber)
        model.onEvent(EarnPointEvents.SelectProvider(2))
        assertNull(model.getState().value.selectedProviderId)
        assertNull(model.getState().value.selectedProviderInfo?.membershipNumber)

        // An unknown cart fails the load and keeps the list that was shown.
        model.onEvent(EarnPointEvents.GetProviders("cart-unknown"))
        awaitUntil { model.getState().value.error != null }
        assertEquals(3, model.getState().value.providersList!!.size)
    }

    @Test
    fun providerMembershipsAreAddedValidatedMadeDefaultAndRemoved() {
        signIn("tok-member")
        FeatureRoutes.carts["cart-9"] = 50.0
        val earn = GlobalContext.get().get<EarnPointViewModel>()
        earn.onEvent(EarnPointEvents.GetProviders("cart-9"))
        awaitUntil { earn.getState().value.providersList != null }
        // The provider with id 2 from the earn-points list seeds the provider model, together with
        // the cart id.
        val qitaf = earn.getState().value.providersList!!.first { it.providerId == 2 }

        val model = GlobalContext.get().get<ProviderViewModel>()
        model.handleEvent(ProviderEvent.SetInitialProviderState(qitaf, "cart-9"))
        // No default number yet: the add sheet opens at once.
        assertTrue(model.state.value.showAddNumberSheet)

        // Nine digits show the membership warning, and eight clear it.
        model.handleEvent(ProviderEvent.UpdateMemberShipNumberValue("123456789"))
        assertTrue(model.state.value.showMemberShipValidationWarningMsg)
        model.handleEvent(ProviderEvent.UpdateMemberShipNumberValue("12345678"))
        assertFalse(model.state.value.showMemberShipValidationWarningMsg)

        // The first number added becomes the default, is selected, closes the sheet and empties
        // the typed field.
        model.handleEvent(ProviderEvent.OnAddNumber("0551234567"))
        awaitUntil { model.state.value.provider?.memberships?.isNotEmpty() == true }
        val added = model.state.value.provider!!.memberships.single()
        assertEquals("0551234567", added.membershipId)
        assertTrue(added.isDefault)
        assertEquals(added, model.state.value.selectedNumber)
        assertFalse(model.state.value.showAddNumberSheet)
        assertEquals("", model.state.value.memberShipNumber)

        // The same number again is refused: the sheet stays and both warnings show.
        model.handleEvent(ProviderEvent.OnAddNumber("0551234567"))
        awaitUntil { model.state.value.addMembershipIdData?.success == false }
        assertTrue(model.state.value.showMemberShipValidationWarningMsg)

        // A second, different number is added, but not as the default.
        model.handleEvent(ProviderEvent.OnAddNumber("87654321"))
        awaitUntil { model.state.value.provider?.memberships?.size == 2 }
        val second = model.state.value.provider!!.memberships.first { it.membershipId == "87654321" }
        assertFalse(second.isDefault)

        // Picking the second number and confirming makes it the default, then navigates back.
        var navigatedBack = false
        model.handleEvent(ProviderEvent.SelectedNumberChange(second))
        model.handleEvent(ProviderEvent.OnButtonClick { navigatedBack = true })
        awaitUntil { navigatedBack }
        assertEquals(true, model.state.value.setIdAsDefaultData?.success)

        // Deleting by the first membership's id leaves only the second, records the remove result
        // and hides the remove sheet.
        model.handleEvent(ProviderEvent.OnDeleteNumber(added.id))
        awaitUntil { model.state.value.provider?.memberships?.size == 1 }
        assertEquals(listOf("87654321"), model.state.value.provider!!.memberships.map { it.membershipId })
        assertNotNull(model.state.value.removeMembershipIdData)
        assertFalse(model.state.value.showRemoveNumberSheet)
    }
}
