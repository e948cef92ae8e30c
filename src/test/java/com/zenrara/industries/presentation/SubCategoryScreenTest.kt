/*
 * Renders SubCategoryScreen for industry 1 with a view model held in a ViewModelStore and a
 * navigator built as a dynamic proxy of AuthEventListener. It checks that the industry title and
 * its sub-industries show, and that tapping one calls the navigator. The proxy records each
 * listener call into calls as the method name and its arguments joined by spaces. The final
 * assertion therefore checks which callback ran, with which values, and that it ran only once.
 */
package com.zenrara.industries.presentation

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.core.session.Session.Tenant
import com.zenrara.industries.AuthEventListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** An industry's page shows its sub-industries; one opens its products. */
@RunWith(RobolectricTestRunner::class)
class SubCategoryScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private val calls = mutableListOf<String>()

    /**
     * equals, hashCode and toString are answered here so they are not recorded. Every other method
     * returns null, which suits only listener methods returning Unit or a nullable type.
     */
    private val navigator = Proxy.newProxyInstance(AuthEventListener::class.java.classLoader, arrayOf(AuthEventListener::class.java)) { proxy, method, args ->
        when (method.name) {
            "equals" -> proxy === args!![0]
            "hashCode" -> 0
            "toString" -> "navigator"
            else -> { calls += listOf(method.name, *(args ?: emptyArray())).joinToString(" "); null }
        }
    } as AuthEventListener

    /**
     * The store owns the view model; tearDown clears it, which calls the view model's onCleared
     * after each test.
     */
    private val store = ViewModelStore()

    @Before
    fun setUp() = ShopTestSession.start(Tenant.FENDEVIK)

    @After
    fun tearDown() = store.clear()

    @Test
    fun aSubIndustryOpensItsProducts() {
        // The factory builds an IndustriesViewModel whatever class is asked for; the cast holds
        // because only IndustriesViewModel is requested.
        val vm = ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = IndustriesViewModel() as T
        })[IndustriesViewModel::class.java]
        compose.setContent { SubCategoryScreen(navigator, vm, 1L, "Groceries") }
        // The sub-industries must be loaded before the text lookups, and waitForIdle then lets the
        // composition show them.
        await(30_000) { now(vm.subIndustries).data?.takeIf { it.isNotEmpty() } }
        compose.waitForIdle()
        compose.onNodeWithText("Groceries").assertExists()
        compose.onNodeWithText("Fruit").assertExists()

        compose.onNodeWithText("Bakery").performClick()
        compose.waitForIdle()
        // For example, tapping Bakery gives "onOrderAdded 12 Bakery": the method name, then the
        // sub-industry's id and name.
        assertEquals(listOf("onOrderAdded 12 Bakery"), calls)
    }
}
