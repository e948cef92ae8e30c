/*
 * Runs StaticContentViewModel through its actions in order against ZenraraRoutes. GetAboutUs asks
 * for page type 1, which has content. GetTerms asks for type 3, which has none. GetPrivacy is
 * followed by GetVatCertificate. Each step waits on screenState with await and now, so each action
 * starts from the state the previous one left.
 */
package com.zenrara.staticcontent.presentation

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.core.session.Session.Tenant
import com.zenrara.staticcontent.presentation.data.StaticContentAction
import net.fendevik.stubs.ZenraraRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StaticContentViewModelTest {
    @Test
    fun loadsPagesByTypeShowsAMissingPageAsAnErrorAndOpensTheVatCertificateOnce() {
        ShopTestSession.start(Tenant.FENDEVIK)
        // Only type 1 gets a page; type 3 is left unset so that GetTerms fails.
        ZenraraRoutes.pages[1] = "About the shop"
        val vm = StaticContentViewModel()

        vm.onEvent(StaticContentAction.GetAboutUs(1))
        var state = await { now(vm.screenState).takeIf { !it.isLoading } }
        assertEquals("About the shop", state.aboutUs)
        assertNull(state.error)

        vm.onEvent(StaticContentAction.GetTerms(3))
        state = await { now(vm.screenState).takeIf { it.error != null } }
        // The error message carries the requested type number, and the terms loading flag is reset
        // after the failure.
        assertEquals("No page of type 3", state.error!!.message)
        assertFalse(state.isTermsPrivacyLoading)

        vm.onEvent(StaticContentAction.GetPrivacy)
        // After GetPrivacy the state is expected to carry both the navigation flag and the
        // certificate path.
        state = await { now(vm.screenState).takeIf { it.navigateToVatCertificate } }
        assertEquals("files/vat-certificate.pdf", state.vatCertificateUrl)
        vm.onEvent(StaticContentAction.GetVatCertificate)
        // Read with no await: GetVatCertificate clears the flag before onEvent returns, so the
        // navigation happens only once.
        assertFalse(now(vm.screenState).navigateToVatCertificate)
    }
}
