/*
 * Seeds a saved location in Riyadh before building HomeViewModel, then waits until the home state
 * has its location item, has finished the address lookup and has its industries. The header label
 * is checked as the street cut with an ellipsis. The CheckSavedLocation event with isNearby true
 * then loads the nearby stores, which are compared by name in order.
 */
package com.zenrara.home.presentation

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.core.session.Session.Tenant
import com.zenrara.home.presentation.data.HomeEvent
import com.zenrara.home.presentation.data.UiBranchItem
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.Location
import com.zenrara.location.domain.model.SavedLocation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    @Before
    fun setUp() {
        ShopTestSession.start(Tenant.PIK)
        // The location is written before the view model exists, so its start reads this point.
        runBlocking { LocationRepositoryImpl().setSavedLocation(SavedLocation(Location(24.7136, 46.6753), city = "Riyadh")).first() }
    }

    @Test
    fun theHomeNamesTheSavedAddressAndListsTheStoresNearIt() {
        val vm = HomeViewModel()
        // The saved point is looked up: the header shows its street, cut to nine letters.
        val home = await(30_000) { now(vm.getUiStateWrapper()).takeIf { it.uiHomeLocationItem != null && !it.isAddressLoading && it.industries.isNotEmpty() } }
        // "Street 24.7743" keeps its first nine characters, "Street 24", followed by three dots.
        assertEquals("Street 24...", home.addressLabel)
        assertEquals(listOf("Groceries", "Electronics"), home.industries)

        // The nearby tab lists the stores around that point, nearest first.
        vm.onEvent(HomeEvent.CheckSavedLocation(isNearby = true))
        val nearby = await(30_000) { now(vm.getUiStateWrapper()).nearByData?.takeIf { it.isNotEmpty() } }
        // nearByData holds items of a wider type, so each is cast to UiBranchItem; any other item
        // type would throw.
        assertEquals(listOf("Fresh Market Olaya", "Gadget Hub"), nearby.map { (it as UiBranchItem).name })
    }
}
