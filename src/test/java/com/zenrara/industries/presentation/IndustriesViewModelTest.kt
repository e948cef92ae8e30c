/*
 * Drives IndustriesViewModel through its actions against the FENDEVIK tenant's stub data, with no
 * sign-in. A freshly built view model loads the industries and the first industry's sub-industries
 * with no action sent. Picking a sub-industry sets an (id, name) navigation pair, and picking
 * industry 2 replaces the list with an empty one. Each nearest-products request replaces the
 * previous list.
 */
package com.zenrara.industries.presentation

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.ShopTestSession.now
import com.zenrara.core.session.Session.Tenant
import com.zenrara.industries.presentation.data.IndustriesAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IndustriesViewModelTest {
    @Before
    fun setUp() = ShopTestSession.start(Tenant.FENDEVIK)

    @Test
    fun opensOnTheFirstIndustryAndItsSubIndustries() {
        val vm = IndustriesViewModel()
        // await with its default timeout returns once the block gives non-null data.
        val industries = await { now(vm.industries).data }
        assertEquals(listOf("Groceries", "Electronics"), industries.map { it.name })
        val subs = await { now(vm.subIndustries).data }
        assertEquals(listOf("Fruit", "Bakery"), subs.map { it.name })

        vm.onAction(IndustriesAction.OnSubIndustrySelected(subs.last()))
        // Read without waiting, so the navigation pair must already be set when onAction returns;
        // 12 is Bakery's id in the stub data.
        assertEquals(12L to "Bakery", now(vm.subIndustries).navigateToProducts)

        // Another industry replaces the list; one without sub-industries shows as empty.
        vm.onAction(IndustriesAction.OnIndustrySelected(2))
        // Requiring a finished load with data means isEmpty is checked on industry 2's answer, not
        // on Fruit and Bakery.
        assertTrue(await { now(vm.subIndustries).takeIf { !it.isLoading && it.data != null } }.isEmpty)
    }

    @Test
    fun anotherIndustryGetsItsOwnNearestProducts() {
        val vm = IndustriesViewModel()
        vm.onAction(IndustriesAction.GetNearestProduct(1))
        assertEquals(listOf("Red Apple", "Brown Bread"), await { now(vm.nearestProducts).takeIf { !it.isLoading }?.data }.map { it.name })

        vm.onAction(IndustriesAction.GetNearestProduct(2))
        // A second request for another industry gives only that industry's products, not the first
        // list plus these.
        assertEquals(listOf("Smart Phone"), await { now(vm.nearestProducts).takeIf { !it.isLoading }?.data }.map { it.name })
    }
}
