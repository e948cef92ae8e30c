/*
 * Exercises AddressViewModel without any UI, sending form and address actions through handleEvent
 * and polling its state flows. The first test takes one address through creation, editing and
 * deletion, checking when the form is ready, the geocoded city, the saved fields and the PUT
 * request recorded by BackendStub. The second test clears the session's tokens so the save fails.
 * Both rely on setUp starting a fresh test session, and only the first signs in.
 */
package com.zenrara.address.presentation

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.address.domain.model.AddressDetails.AddressType
import com.zenrara.address.presentation.data.AddressAction
import com.zenrara.address.presentation.data.AddressAction.FormAction
import com.zenrara.core.session.Session.Tenant
import net.fendevik.stubs.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddressViewModelTest {
    @Before
    fun setUp() = ShopTestSession.start(Tenant.FENDEVIK, hostToken = "host-1")

    @Test
    fun anAddressPlacedOnTheMapIsSavedListedEditedAndDeleted() {
        ShopTestSession.signIn()
        val vm = AddressViewModel()

        // The form is ready only with a name and a place; the place is geocoded into the request.
        vm.handleEvent(FormAction.SetName("Home"))
        // With a name but no location, the add button stays disabled.
        assertFalse(now(vm.formStateFlow).addButtonEnabled)
        vm.handleEvent(FormAction.SetLocation(24.7136, 46.6753))
        vm.handleEvent(FormAction.SetType(AddressType.OFFICE))
        // Once both a name and a location are set, the button is enabled.
        assertTrue(now(vm.formStateFlow).addButtonEnabled)
        // Geocoding runs asynchronously, so the test waits for its result before reading the city
        // copied into the create request.
        await { now(vm.geocodeStateFlow).data }
        assertEquals("Riyadh", now(vm.formStateFlow).createAddressRequest.city)

        vm.handleEvent(FormAction.CancelAddress)
        // After FormAction.CancelAddress the address is saved, and navigateBack on the form state
        // marks the successful save that closes the form.
        assertTrue(await { now(vm.formStateFlow).takeIf { it.navigateBack } }.navigateBack)
        val saved = await { now(vm.addressListFlow).data?.singleOrNull() }
        assertEquals("Home", saved.name)
        assertEquals(AddressType.OFFICE, saved.type)
        // Coordinates are doubles, so they are compared with a 1e-9 tolerance.
        assertEquals(24.7136, saved.location.latitude, 1e-9)
        assertTrue(saved.fullAddressText.endsWith("Riyadh, Saudi Arabia"))

        // Editing sends an update of the same address.
        vm.handleEvent(FormAction.SetAddress(saved))
        vm.handleEvent(FormAction.SetName("Work"))
        vm.handleEvent(FormAction.CancelAddress)
        await { now(vm.addressListFlow).data?.singleOrNull()?.takeIf { it.name == "Work" } }
        // Exactly one PUT to the address's own id path, with the list still holding one item,
        // shows the edit updated the address instead of adding a second one.
        assertEquals(1, BackendStub.requests.count { it.method == "PUT" && it.path.endsWith("/users/addresses/${saved.id}") })

        vm.handleEvent(AddressAction.DeleteAddress(saved.id))
        // Deletion reports completion on its own deleteStateFlow, separate from the form state.
        assertTrue(await { now(vm.deleteStateFlow).takeIf { it.navigateBack } }.navigateBack)
        await { now(vm.addressListFlow).data?.takeIf { it.isEmpty() } }
    }

    @Test
    fun aFailedSaveKeepsTheFormAndShowsTheError() {
        // Not signed in: the request is refused and cannot be refreshed, so the user is asked to sign in.
        ShopTestSession.session.accessToken = null
        ShopTestSession.session.refreshToken = null
        val vm = AddressViewModel()
        vm.handleEvent(FormAction.SetName("Home"))
        vm.handleEvent(FormAction.SetLocation(24.7136, 46.6753))
        vm.handleEvent(FormAction.CancelAddress)
        // Waits until the save settles with either kind of error; the assertions then require the
        // authentication error in particular.
        val state = await { now(vm.formStateFlow).takeIf { !it.isLoading && (it.authException != null || it.error != null) } }
        assertNotNull(state.authException)
        // On failure the form stays open and the button stays enabled, so the user can try again.
        assertFalse(state.navigateBack)
        assertTrue(state.addButtonEnabled)
    }
}
