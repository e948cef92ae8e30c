/*
 * Calls MenuItemsUseCase directly on a Retrofit MenuApi against a BrowseRoutes menu for restaurant
 * 7, branch "b1", and gathers the whole flow with toList. The flow opens with Outcome.Empty and
 * ends with Success or Failure, so the test reads only its first and last values.
 */
package net.fendevik.menu.domain.usecases

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import net.fendevik.application.BackendSetting
import net.fendevik.core.shareddata.remote.MenuApi
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.menu.data.model.request.MenuItemRequest
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.BrowseRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Robolectric, so that the stand-in is the one the other tests share (one per class loader).
@RunWith(RobolectricTestRunner::class)
class MenuItemsUseCaseTest {

    private lateinit var api: MenuApi

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(MenuApi::class.java)
        // Seeds two items, one without a categoryId, with open set to false, which comes back as
        // "CLOSED".
        BrowseRoutes.menus[7] = BrowseRoutes.Menu("b1", open = false, items = mutableListOf(
            mapOf("itemId" to "i1", "itemName" to "Burger", "categoryId" to "c1", "price" to 20.0),
            mapOf("itemId" to "i2", "itemName" to "Loose item", "price" to 5.0)))
    }

    @Test
    fun theMenuListsItemsWithACategoryAndAnUnknownBranchFails() = runBlocking {
        val menu = MenuItemsUseCase(api)(MenuItemRequest(7, "b1", "FENDEVIK", "en")).toList()
        assertEquals(Outcome.Empty, menu.first())
        val response = (menu.last() as Outcome.Success).data
        // An item without a category is dropped; the branch status comes from the server.
        assertEquals(listOf("i1"), response.menuList.map { it.itemId })
        assertEquals("CLOSED", response.branchOpenStatus)

        // Same restaurant, but branch "b2" was never seeded, so the last outcome is a Failure
        // carrying status 404.
        val other = MenuItemsUseCase(api)(MenuItemRequest(7, "b2", "FENDEVIK", "en")).toList()
        assertTrue(other.last() is Outcome.Failure)
        assertEquals(404, (other.last() as Outcome.Failure).error.statusCode)
    }
}
