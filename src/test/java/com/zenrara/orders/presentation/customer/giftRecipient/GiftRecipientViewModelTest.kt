/*
 * Places a gift from "Ali" through the stub routes and follows the recipient's side. The view
 * model loads the gift by its token, then the recipient gives a phone, a map point, a day and a
 * time slot, and accepts. The check is made on the POST the stub recorded for that token.
 */
package com.zenrara.orders.presentation.customer.giftRecipient

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.core.session.Session.Tenant
import com.zenrara.orders.presentation.customer.giftRecipient.data.GiftRecipientEvent
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ZenraraShopRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GiftRecipientViewModelTest {
    @Before
    fun setUp() = ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-1")

    @Test
    fun theRecipientPicksAPlaceAndATimeThenAcceptsTheGift() {
        ShopTestSession.signIn()
        val token = ZenraraShopRoutes.placeGift(ShopTestSession.session.accessToken!!, 100, listOf("p-apple" to 1), senderName = "Ali")

        val vm = GiftRecipientViewModel()
        vm.onEvent(GiftRecipientEvent.UpdateToken(token))
        // Counted as loaded once scheduleDays arrive and loading has ended. Three days are
        // offered, and the accept button starts off.
        val loaded = await(45_000) { now(vm.stateHolder).takeIf { !it.isLoading && it.scheduleDays != null } }
        assertEquals("Ali", loaded.senderName)
        assertEquals(3, loaded.scheduleDays!!.size)
        assertFalse(loaded.acceptGiftButtonEnabled)

        val day = loaded.scheduleDays!![0]
        vm.onEvent(GiftRecipientEvent.UpdatePhone("501234567"))
        vm.onEvent(GiftRecipientEvent.SelectLocation(24.7136, 46.6753))
        vm.onEvent(GiftRecipientEvent.SelectDay(day))
        // The second time slot of the first day.
        vm.onEvent(GiftRecipientEvent.SelectTimeSlot(day.availableTimes[1]))
        // The chosen point is looked up for an address, so the wait also covers isAddressLoading.
        await(45_000) { now(vm.stateHolder).takeIf { it.acceptGiftButtonEnabled && !it.isAddressLoading } }
        vm.onEvent(GiftRecipientEvent.AcceptGift)
        await(45_000) { now(vm.stateHolder).takeIf { it.navigateToSuccessScreen } }

        val sent = BackendStub.requests.last { it.method == "POST" && it.path.endsWith("/mobile/orders/gift/$token") }.json().asJsonObject
        // The nine typed digits are sent with "966" in front.
        assertEquals("966501234567", sent["RecipientMobileNo"].asString)
        // The address is the one the map service gave for the chosen point.
        assertEquals("Street 24.7136", sent["OrderAddress"].asJsonObject["Street"].asString)
    }
}
