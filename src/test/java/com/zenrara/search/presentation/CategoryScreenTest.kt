/*
 * Composes the category screen on a 400 by 2000 dp screen configuration with a saved location set.
 * Navigation calls are recorded through a dynamic proxy. The view model comes from a store that
 * tearDown clears. The first test waits for products, checks the title, the sub-categories and a
 * product, then taps it and expects one navigation call. The second selects another sub-category
 * and toggles a favourite while the list reloads, then expects the new selection to stay.
 */
package com.zenrara.search.presentation

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.core.session.Session.Tenant
import com.zenrara.industries.presentation.category.CategoryAction
import com.zenrara.industries.presentation.category.CategoryViewModel
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.Location
import com.zenrara.location.domain.model.SavedLocation
import com.zenrara.search.Navigator
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The category screen lists the category's sub-categories and the products near the saved location, and opens one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class CategoryScreenTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Each navigation call is recorded as its method name and arguments joined by spaces.
     */
    private val calls = mutableListOf<String>()

    /**
     * equals, hashCode and toString are answered directly so that comparing or hashing the
     * navigator records nothing; every other method is recorded and returns null.
     */
    private val navigator = Proxy.newProxyInstance(Navigator::class.java.classLoader, arrayOf(Navigator::class.java)) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args!![0]
            "hashCode" -> 0
            "toString" -> "navigator"
            else -> { calls += listOf(method.name, *(args ?: emptyArray())).joinToString(" "); null }
        }
    } as Navigator

    /**
     * Owns the CategoryViewModel between setContent and tearDown.
     */
    private val store = ViewModelStore()

    @Before
    fun setUp() {
        ShopTestSession.start(Tenant.FENDEVIK)
        // The location is saved before the view model exists, so its first product load can use
        // it.
        runBlocking { LocationRepositoryImpl().setSavedLocation(SavedLocation(Location(24.7136, 46.6753))).first() }
    }

    @After
    fun tearDown() = store.clear()

    /**
     * The factory ignores modelClass and always builds a CategoryViewModel, so it serves only that
     * class.
     */
    private fun categoryViewModel() = ViewModelProvider(store, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = CategoryViewModel() as T
    })[CategoryViewModel::class.java]

    @Test
    fun aCategoryShowsItsSubCategoriesAndProductsAndOpensOne() {
        val vm = categoryViewModel()
        // Category id 1 titled "Groceries"; the trailing lambda is a no-op.
        compose.setContent { CategoryScreen(navigator, vm, 1L, "Groceries") { } }
        // Reads uiState.value directly, without going through compose.
        await(30_000) { vm.uiState.value.takeIf { it.products.isNotEmpty() } }
        compose.waitForIdle()
        compose.onNodeWithText("Groceries").assertExists()
        compose.onNodeWithText("Fruit").assertExists()
        compose.onNodeWithText("Bakery").assertExists()

        compose.onNodeWithText("Brown Bread").performClick()
        compose.waitForIdle()
        // Tapping "Brown Bread" is expected to navigate with its branch 100 and product id
        // "p-bread".
        assertEquals(listOf("navigateToProduct 100 p-bread"), calls)
    }

    @Test
    fun aFavouriteTappedWhileTheProductsReloadLeavesTheNewListShown() {
        val vm = categoryViewModel()
        compose.setContent { CategoryScreen(navigator, vm, 1L, "Groceries") { } }
        val shown = await(30_000) { vm.uiState.value.takeIf { it.products.isNotEmpty() } }
        // Another sub-category is picked, and the heart of a product still on screen is tapped while its list reloads.
        val bakery = shown.subCategories.first { it.name == "Bakery" }
        // Both actions are sent back to back without waiting, so the favourite toggle overlaps the
        // reload.
        vm.onAction(CategoryAction.OnSubCategorySelected(bakery))
        vm.onAction(CategoryAction.OnToggleFavorite(shown.products.first()))
        // Waits until the reload has finished and products are listed again.
        await(30_000) { vm.uiState.value.takeIf { it.products.isNotEmpty() && !it.isListLoading } }
        // The favourite toggle must not undo the sub-category just selected.
        assertEquals(bakery, vm.uiState.value.selectedSubCategory)
    }
}
