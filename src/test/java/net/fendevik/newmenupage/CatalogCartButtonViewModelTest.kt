/*
 * Checks that the count and catalog of CatalogCartButtonViewModel follow what
 * ItemCatalogCartUseCase writes into a Preferences DataStore. The view model and the cart use case
 * are built over the same store. Two items are inserted from inside viewModelScope, and the view
 * model is then asked to recount. The test waits on the main looper until the count equals the
 * summed quantities. Analytics calls go to a tracker whose methods do nothing.
 */
package net.fendevik.newmenupage

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog
import net.fendevik.menudetails.domain.model.CartMenuSelectionItems
import net.fendevik.menudetails.domain.usecases.ItemCatalogCartUseCase
import net.fendevik.newmenupage.domain.analytics.CartAnalytics
import net.fendevik.newmenupage.domain.usecases.CartCatalogButtonUseCase
import net.fendevik.newmenupage.presentation.viewmodels.CatalogCartButtonViewModel
import net.fendevik.sharegroup.domain.usecases.GetShareGroupMembersUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** NewMenuPage's cart button: items added to the catalog cart show in its count. */
@RunWith(RobolectricTestRunner::class)
class CatalogCartButtonViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * A tracker that ignores every call, just so CartAnalytics can be built.
     */
    private val analytics = object : AnalyticsTracker {
        override fun setUserId(userId: String) {}
        override fun setUserProperties(value: Map<String, Any?>) {}
        override fun setProperty(key: String, value: Any) {}
        override fun logEvent(event: AnalyticsEvent) {}
    }

    /**
     * Only the id and quantity vary between items; every other field is blank or fixed.
     */
    private fun item(id: String, quantity: Int) =
        CartMenuSelectionItems(id, "Item $id", "", "", "", emptyList(), emptyList(), 5, quantity)

    /**
     * Polls check, idling the main looper and sleeping 20 ms each round, and fails with "timed
     * out" after 10 s.
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun addingItemsUpdatesTheCartButton() {
        // A nanoTime file name gives each run its own file, since DataStore allows only one active
        // instance per file in a process and files persist in filesDir.
        val store = PreferenceDataStoreFactory.create { File(context.filesDir, "catalog-${System.nanoTime()}.preferences_pb") }
        // The view model reads the same store the cart writes to, which is what lets the count
        // follow the inserts.
        val model = CatalogCartButtonViewModel(CartCatalogButtonUseCase(store), CartAnalytics(analytics),
            GetShareGroupMembersUseCase())
        val cart = ItemCatalogCartUseCase(store)
        var added = 0
        // Both inserts and the recount run in order in one coroutine, so getCartItemsNum sees both
        // items.
        model.viewModelScope.launch {
            cart.insertMenuItemIntoCart(CartMenuItemsCatalog(selectedCartMenuList = listOf(item("a", 2)), restaurantId = 5))
                .collect { if (it) added++ }
            cart.insertMenuItemIntoCart(CartMenuItemsCatalog(selectedCartMenuList = listOf(item("b", 1)), restaurantId = 5))
                .collect { if (it) added++ }
            model.getCartItemsNum()
        }
        // 3 is quantity 2 of "a" plus 1 of "b", so the count sums quantities instead of counting
        // entries.
        awaitUntil { model.cartItemsCount.value == 3 }
        // Two inserts, each reported as successful.
        assertEquals(2, added)
        // The catalog keeps items in insertion order.
        assertEquals(listOf("a", "b"), model.cartCatalog.value.selectedCartMenuList.map { it.itemId })
    }
}
