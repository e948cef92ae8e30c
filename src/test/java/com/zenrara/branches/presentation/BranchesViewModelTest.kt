/*
 * Checks BranchesViewModel's store list, which it starts loading on its own once created. With a
 * saved delivery location it lists the nearby stores in the expected order and narrows them when
 * an industry is picked; with none saved, it raises askForPermissions and lists nothing. setUp
 * starts the session without signing in. The location is saved through the repository before the
 * view model is built, so its first load sees it.
 */
package com.zenrara.branches.presentation

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.branches.presentation.data.LocationAction
import com.zenrara.branches.presentation.data.UiIndustryItem
import com.zenrara.core.session.Session.Tenant
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.Location
import com.zenrara.location.domain.model.SavedLocation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BranchesViewModelTest {
    @Before
    fun setUp() = ShopTestSession.start(Tenant.FENDEVIK)

    @Test
    fun listsTheStoresNearTheSavedLocationAndFiltersThemByIndustry() {
        // The delivery location is next to Gadget Hub.
        runBlocking { LocationRepositoryImpl().setSavedLocation(SavedLocation(Location(24.7743, 46.7386), city = "Riyadh")).first() }
        val vm = BranchesViewModel()
        val all = await { vm.viewState.value.takeIf { !it.isLoading && it.branchesListState.data.isNotEmpty() } }
        assertEquals(listOf("Gadget Hub", "Fresh Market Olaya"), all.branchesListState.data.map { it.name })

        // Filtering reloads the list, so the wait checks both that loading has ended and that
        // exactly one store remains.
        vm.onEvent(LocationAction.OnIndustrySelection(UiIndustryItem(1, "Groceries")))
        val groceries = await { vm.viewState.value.takeIf { !it.isLoading && it.branchesListState.data.size == 1 } }
        assertEquals("Fresh Market Olaya", groceries.branchesListState.data.single().name)
    }

    @Test
    fun withoutASavedLocationItAsksForTheDevicesLocation() {
        val vm = BranchesViewModel()
        // While it asks for permissions, the list stays empty.
        assertTrue(await { vm.viewState.value.takeIf { it.askForPermissions } }.branchesListState.data.isEmpty())
    }
}
