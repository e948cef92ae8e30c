/*
 * Fetches contact details through ContactUsViewModel for a session started as a customer and then
 * as a merchant, and checks that each gets its own email and phone. contacts sends the Idle event
 * and waits for data on uiStateFlow. The retry test makes the first request to /cms/contact-us
 * throw, then uses the error's onRetry to fetch again and expects the customer details.
 */
package com.zenrara.contactUs.presentation

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.contactUs.presentation.data.ContactUsEvent
import com.zenrara.core.session.Session.Tenant
import net.fendevik.stubs.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContactUsViewModelTest {
    /**
     * A fresh view model per call keeps the second session's details from being read out of the
     * first model's state.
     */
    private fun contacts() = ContactUsViewModel().let { vm ->
        vm.onEvent(ContactUsEvent.Idle)
        await { now(vm.uiStateFlow).data }
    }

    @Test
    fun customersAndMerchantsGetTheirOwnContactDetails() {
        ShopTestSession.start(Tenant.FENDEVIK, operator = "customer")
        val customer = contacts()
        assertEquals("care@store.example", customer.email)
        assertEquals("+966 11 000 0000", customer.phoneNumber)

        // Restarting the session with another operator before building the next view model
        // switches which details come back.
        ShopTestSession.start(Tenant.FENDEVIK, operator = "merchant")
        val merchant = contacts()
        assertEquals("partners@store.example", merchant.email)
        assertEquals("+966 55 000 0000", merchant.phoneNumber)
    }

    @Test
    fun retryAfterAFailedFetchFetchesTheContactDetailsAgain() {
        ShopTestSession.start(Tenant.FENDEVIK, operator = "customer")
        // The first answer fails (the server's 500); the next is the usual one.
        BackendStub.beforeAnswer = { if (it.path == "/cms/contact-us") { BackendStub.beforeAnswer = null; error("down") } }
        val vm = ContactUsViewModel()
        vm.onEvent(ContactUsEvent.Idle)
        await { now(vm.uiStateFlow).error }.onRetry()
        assertEquals("care@store.example", await { now(vm.uiStateFlow).data }.email)
    }
}
