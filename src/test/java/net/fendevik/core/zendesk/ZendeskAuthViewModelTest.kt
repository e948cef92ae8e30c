/*
 * Checks that the help center's contact-support event logs the signed-in customer into the Zendesk
 * chat. The test saves a JWT through UserSource, registers conversation fields for it in
 * CoreRoutes, initializes ZendeskManager and sends HelpCenterEvent.ContactSupport to the view
 * model. It then expects the token request recorded by BackendStub to carry that JWT. The Zendesk
 * login JWT must start with "zd-", and the fields must reach messaging.
 */
package net.fendevik.core.zendesk

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.zendesk.common.di.ZendeskDiModules
import net.fendevik.core.zendesk.common.manager.ZendeskManager
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.CoreRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zendesk.android.Zendesk

@RunWith(RobolectricTestRunner::class)
class ZendeskAuthViewModelTest {

    @Before
    fun setUp() {
        // The app under Robolectric (BaseApp) has started Koin with its own modules.
        stopKoin()
        BackendStub.start()
        BackendStub.reset()
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            modules(ZendeskDiModules.modules)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun contactSupportLogsTheSignedInCustomerIntoTheChat() {
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<UserSource>().saveJwtToken(JwtTokenData("jwt-7", 3600, "Bearer", 0, null))
        }
        // The fields are keyed by the JWT. The expected conversationFields drop the label "Order"
        // and keep only order_id mapped to 42.
        CoreRoutes.zendeskFields["jwt-7"] = mapOf("order_id" to ("Order" to "42"))
        koin.get<ZendeskManager>().initialize()
        val viewModel = koin.get<ZendeskAuthViewModel>()

        viewModel.onEvent(HelpCenterEvent.ContactSupport)
        // Polling idles the main looper every 20 ms for up to 10 s, because success becomes true
        // only after work queued there has run. The assertion below reports the state if it never
        // does.
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.state.value.success != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(ZendeskHelpCenterState(success = true, isLoading = false), viewModel.state.value)
        // single fails if no request, or more than one, went to the customer token path.
        val call = BackendStub.requests.single { it.path == "/zendesk/api/zendesk-token/customer" }
        assertEquals("Bearer jwt-7", call.header("Authorization"))
        assertTrue(Zendesk.instance.loggedInJwt!!.startsWith("zd-"))
        assertEquals(mapOf("order_id" to "42"), Zendesk.instance.messaging.conversationFields)
    }
}
