package com.zenrara.account.presentation

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.account.AccountResources
import com.zenrara.core.session.Session.Tenant
import com.zenrara.profile.ProfileActions
import com.zenrara.profile.presentation.ProfileViewModel
import com.zenrara.recordingProxy
import net.fendevik.R
import net.fendevik.stubs.ZenraraRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account tab (signed in or not) and the Prime page, on their view models and the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    @get:Rule
    val compose = createComposeRule()

    private val calls = mutableListOf<String>()

    /** Records each navigation call with its arguments. */
    private val navigator = recordingProxy<ProfileActions>(calls)

    /** Holds the screens' view models; cleared after the test, as an activity's store is. */
    private val store = ViewModelStore()

    /**
     * The store owns the model. The factory ignores the requested class and returns create(), and
     * a second call for the same T returns the first instance.
     */
    private inline fun <reified T : ViewModel> model(crossinline create: () -> T): T =
        ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <V : ViewModel> create(modelClass: Class<V>): V = create() as V
        })[T::class.java]

    /**
     * Resolves a string resource so lookups match the text the screens render.
     */
    private fun text(id: Int) = ApplicationProvider.getApplicationContext<android.content.Context>().getString(id)

    @Before
    fun setUp() = ShopTestSession.start(Tenant.PIK, hostToken = "host-1")

    @After
    fun tearDown() = store.clear()

    @Test
    fun theSignedInAccountShowsItsWalletAndOpensItsEntries() {
        // Signs in before adding data, so the wallet entry belongs to the signed-in account.
        ShopTestSession.signIn()
        ZenraraRoutes.addWalletTransaction("host-1", 75.0, type = 1, reason = "Refund")
        val account = model { AccountViewModel() }
        val profile = model { ProfileViewModel() }

        compose.setContent { ProfileScreen(navigator, account, profile, isLoggedOut = null) }
        // Waits until profile data has loaded; then waits for a non-empty balance, whose text is
        // the node clicked on below.
        await { now(profile.profileUiStateFlow).data }
        val balance = await { now(account.stateFlow).walletBalance.takeIf { it.isNotEmpty() } }
        compose.waitForIdle()

        compose.onNodeWithText(balance).performClick()
        compose.onNodeWithText(text(AccountResources.addresses)).performScrollTo().performClick()
        compose.onNodeWithText(text(AccountResources.sign_out)).performScrollTo().performClick()
        compose.waitForIdle()
        // Clicks must map to these actions in this order, with no other navigation recorded.
        assertEquals(listOf("onOpenWallet", "onOpenAddresses", "onLogout"), calls)
    }

    @Test
    fun aGuestIsSentToSignInFromTheRegisterLink() {
        // No signIn: the screens run as a guest.
        val account = model { AccountViewModel() }
        val profile = model { ProfileViewModel() }

        compose.setContent { ProfileScreen(navigator, account, profile, isLoggedOut = null) }
        compose.onNodeWithText(text(AccountResources.register)).performScrollTo().performClick()
        compose.waitForIdle()

        assertTrue(now(account.stateFlow).navigateToLogin)
        // A null argument is recorded as the text "null"; the whole list is the failure message.
        assertTrue(calls.toString(), "onAuthenticationError null" in calls)
        assertTrue(calls.none { it.startsWith("onOpen") })
    }

    @Test
    fun aPrimeMemberSeesTheMemberPageAndExploresStores() {
        ShopTestSession.signIn()
        ZenraraRoutes.primeEnabled = true
        ZenraraRoutes.subscribePrime("host-1")
        val account = model { AccountViewModel() }
        // takeIf gives null while isPrime is false, so await keeps polling until the subscription
        // shows.
        await { now(account.stateFlow).isPrime.takeIf { it } }

        compose.setContent { PrimeScreen(navigator, account) }
        compose.onNodeWithText(text(R.string.primeTitle)).assertExists()
        compose.onNodeWithText(text(R.string.primeDetails)).performScrollTo().performClick()
        compose.waitForIdle()

        // Only the explore action is recorded; the title check above needs no click.
        assertEquals(listOf("onOpenStoreList"), calls)
    }
}
