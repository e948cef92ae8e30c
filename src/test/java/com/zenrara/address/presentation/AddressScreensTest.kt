/*
 * Drives the saved-address list and the address form as Compose UI tests under Robolectric, with a
 * real AddressViewModel held in a ViewModelStore and a proxy navigator that records each
 * navigation call as a string. Each test signs in during setUp, creates addresses directly through
 * AddressRepositoryImpl, then composes a screen. It polls the view model's flows with await and
 * now until the expected list appears. Assertions check both the remaining addresses and the
 * recorded navigation calls, and tearDown clears the store so the view model is cleared after
 * every test.
 */
package com.zenrara.address.presentation

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.address.AddressNavigation
import com.zenrara.address.R
import com.zenrara.address.data.repository.AddressRepositoryImpl
import com.zenrara.address.domain.model.AddressDetails.AddressType
import com.zenrara.address.domain.model.CreateAddressRequest
import com.zenrara.address.presentation.data.AddressAction
import com.zenrara.core.session.Session.Tenant
import com.zenrara.location.domain.model.Location
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** The saved-addresses list and the address form, on the address view model and the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AddressScreensTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Filled by the navigator proxy with one entry per non-Object call: the method name followed
     * by each argument's toString, joined with spaces, so a call with no arguments is recorded as
     * just its name, for example navigateBack.
     */
    private val calls = mutableListOf<String>()

    /** Records each navigation call with its arguments (Compose compares the navigator it is given: it equals only itself). */
    private val navigator = Proxy.newProxyInstance(AddressNavigation::class.java.classLoader, arrayOf(AddressNavigation::class.java)) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args!![0]
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "navigator"
            else -> calls.add(listOf(method.name, *(args ?: emptyArray())).joinToString(" ")).let { null }
        }
    } as AddressNavigation

    /** Holds the screen's view model; cleared after the test, as an activity's store is. */
    private val store = ViewModelStore()

    /**
     * The provider owns the view model through store, so it is cleared in tearDown, and a second
     * call returns the same instance. The factory ignores modelClass and always builds an
     * AddressViewModel, so the unchecked cast holds only when that class is requested.
     */
    private fun model() = ViewModelProvider(store, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = AddressViewModel() as T
    })[AddressViewModel::class.java]

    /**
     * Resolves string resources through the Robolectric application context, so node finders match
     * the text the screens actually render.
     */
    private fun text(id: Int) = ApplicationProvider.getApplicationContext<android.content.Context>().getString(id)

    /**
     * Creates an address on the backend before any view model exists, blocking until the
     * repository flow's first emission. Every address gets the same location and the HOME type;
     * only the name differs.
     */
    private fun save(name: String) = runBlocking {
        AddressRepositoryImpl().createAddress(CreateAddressRequest(name = name, location = Location(24.7136, 46.6753), type = AddressType.HOME)).first()
    }

    /**
     * The session must be started before signIn, and both must run before the repository calls and
     * view model creation in each test.
     */
    @Before
    fun setUp() {
        ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-1")
        ShopTestSession.signIn()
    }

    @After
    fun tearDown() = store.clear()

    @Test
    fun theSavedAddressesAreListedEditedAndDeletedAfterConfirming() {
        // Deleting row 1 below must leave Home, so the list is expected to show these two rows in
        // the order they were created.
        save("Home")
        save("Work")
        val vm = model()

        compose.setContent { MyAddressesScreen(navigator, vm) }
        // Waits until the list flow holds both addresses before clicking; waitForIdle then lets
        // the composition render those rows.
        await { now(vm.addressListFlow).data?.takeIf { it.size == 2 } }
        compose.waitForIdle()

        // Each row has its edit icon and its delete icon.
        compose.onAllNodesWithContentDescription("Pencil")[0].performClick()
        // The delete icon only opens a confirmation; nothing is removed until the confirmation
        // text is clicked.
        compose.onAllNodesWithContentDescription("Delete")[1].performClick()
        compose.onNodeWithText(text(R.string.delete_address_confirm)).performClick()
        // Requires a finished reload with one item; checking isLoading keeps an in-flight value
        // from passing.
        val left = await { now(vm.addressListFlow).data?.takeIf { !now(vm.addressListFlow).isLoading && it.size == 1 } }

        assertEquals(listOf("Home"), left.map { it.name })
        // The edit tap must produce exactly one call, navigateToEditAddress with an argument whose
        // toString contains name=Home, and the delete path must add no navigation at all; the
        // whole list is the failure message.
        assertTrue(calls.toString(), calls.single().startsWith("navigateToEditAddress") && "name=Home" in calls.single())
    }

    @Test
    fun anEditedAddressIsUpdatedAndTheFormCloses() {
        save("Home")
        val vm = model()
        vm.handleEvent(AddressAction.NavigateBack)
        // The single saved address from the list flow is what the form is opened with for editing.
        val saved = await { now(vm.addressListFlow).data?.singleOrNull() }

        compose.setContent { EditOrAddAddressScreen(navigator, vm, saved) }
        // Finds the name field by its current text and replaces that text entirely.
        compose.onNodeWithText("Home").performTextReplacement("Office")
        compose.onNodeWithText(text(R.string.update_address)).performClick()
        // Waits until the updated name reaches the list flow, so the update has gone through
        // before navigation is checked.
        await { now(vm.addressListFlow).data?.singleOrNull()?.takeIf { it.name == "Office" } }
        compose.waitForIdle()

        // Closing the form after the update must be the screen's only navigation call.
        assertEquals(listOf("navigateBack"), calls)
    }
}
