/*
 * Checks that SideMenuViewModel's language toggle flips isArabic and that clearCachedData empties
 * the cached cart. Koin is restarted in setUp with a single CacheRepository backed by
 * MenuTestCart, while the view model itself comes from Hilt through the activity's generated
 * component. The cart is seeded with one restaurant and one item before the activity is set up.
 * After the toggle and the clear, the test polls the cart for up to ten seconds, then calls
 * refreshLocaleState before reading isArabic.
 */
package net.fendevik.sidemenu.presentation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import net.fendevik.application.ApplicationComponentMarker
import net.fendevik.core.cache.CartItemEntity
import net.fendevik.core.cache.CartRestaurantEntity
import net.fendevik.core.cache.domain.repository.CacheRepository
import net.fendevik.feature.menu.MenuTestCart
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SideMenuViewModelTest {
    /**
     * The restaurants and items values of MenuTestCart are the cart contents that its repository
     * serves, and the test both writes and reads them directly.
     */
    private val cart = MenuTestCart()
    /**
     * Created when the test instance is built but set up only inside the test; tearDown destroys
     * it.
     */
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java)

    @Before
    fun setUp() {
        // stopKoin comes first because startKoin throws if a Koin application is still running
        // from an earlier test.
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(module { single<CacheRepository> { cart.repository } })
        }
    }

    @After
    fun tearDown() {
        controller.destroy()
        stopKoin()
    }

    @Test
    fun switchingTheLanguageFlipsItAndEmptiesTheCart() {
        cart.restaurants.value = listOf(CartRestaurantEntity("7", "70", "Grill", "", 1, null, null))
        cart.items.value = listOf(CartItemEntity(1, "i1", "7", "70", "Classic Burger", "", "", 0.0, "",
            emptyList(), emptyList(), 1, 21.5, null))
        val activity = controller.setup().get()
        val component = ActivityComponentManager(activity).generatedComponent() as ApplicationComponentMarker
        val factory = HiltViewModelFactory(component.viewModelKeys, activity.defaultViewModelProviderFactory,
            component.viewModelComponentBuilder)
        val model = ViewModelProvider(activity, factory)[SideMenuViewModel::class.java]
        assertFalse(model.isArabic.value)

        // What the menu's language item runs before it restarts the app.
        model.toggleLanguage()
        // The clear finishes asynchronously, so the cart is polled below instead of checked at
        // once.
        model.clearCachedData()

        val end = System.currentTimeMillis() + 10_000
        // Ends as soon as both lists are empty or ten seconds have passed; the assertion that
        // follows reports which.
        while ((cart.items.value.isNotEmpty() || cart.restaurants.value.isNotEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        assertTrue(cart.items.value.isEmpty() && cart.restaurants.value.isEmpty())
        // Called before the check so that isArabic reflects the toggled language.
        model.refreshLocaleState()
        assertTrue(model.isArabic.value)
    }
}
