/*
 * Sends SetAndConfirmLocation to HomeLocationViewModel, then reads the saved location through a
 * new LocationRepositoryImpl until its street is filled in. The point is first saved without an
 * address, so waiting for a non-empty street skips that first save. The view model's scope then
 * reports navigateBack, with the looked-up street as its name.
 */
package com.zenrara.home.presentation

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.core.session.Session.Tenant
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.home.presentation.data.LocationEvent
import com.zenrara.location.data.repository.LocationRepositoryImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeLocationViewModelTest {
    @Before
    fun setUp() = ShopTestSession.start(Tenant.PIK)

    @Test
    fun aPointChosenAndConfirmedOnTheMapIsSavedWithItsAddress() {
        val vm = HomeLocationViewModel()
        vm.handleEvent(LocationEvent.SetAndConfirmLocation(24.7743, 46.7386))
        // The point is saved at once, then again with its address once the lookup answers.
        val saved = await(30_000) {
            // Each poll unwraps the repository's first result as a NetworkSuccess, so a failure
            // result ends the test with a cast error.
            runBlocking { (LocationRepositoryImpl().getSavedLocation().first() as NetworkResult.NetworkSuccess).data }
                ?.takeIf { it.street.isNotEmpty() }
        }
        assertEquals(24.7743, saved.location.latitude, 0.0)
        assertEquals("Street 24.7743", saved.street)
        assertEquals("Riyadh", saved.city)
        // navigateBack is awaited separately, and the name it carries equals the saved street.
        assertEquals("Street 24.7743", await(30_000) { now(vm.scope).takeIf { it.navigateBack } }.name)
    }
}
