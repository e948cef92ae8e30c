package com.zenrara.industries.presentation

import com.zenrara.ShopTestSession
import com.zenrara.ShopTestSession.await
import com.zenrara.core.session.Session.Tenant
import com.zenrara.industries.presentation.data.IndustriesAction
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ZenraraShopRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
        val industries = await { vm.industries.value.data }
        assertEquals(listOf("Groceries", "Electronics"), industries.map { it.name })
        val subs = await { vm.subIndustries.value.data }
        assertEquals(listOf("Fruit", "Bakery"), subs.map { it.name })

        vm.onAction(IndustriesAction.OnSubIndustrySelected(subs.last()))
        assertEquals(12L to "Bakery", vm.subIndustries.value.navigateToProducts)

        // Another industry replaces the list; one without sub-industries shows as empty.
        vm.onAction(IndustriesAction.OnIndustrySelected(2))
        assertTrue(await { vm.subIndustries.value.takeIf { !it.isLoading && it.data != null } }.isEmpty)
    }

    @Test
    fun aFailedLoadShowsAnErrorThatRetryClears() {
        ZenraraShopRoutes.industries.removeIf { it.id == 2L }
        val vm = IndustriesViewModel()
        await { vm.subIndustries.value.data }
        vm.onAction(IndustriesAction.OnIndustrySelected(2))
        val failed = await { vm.subIndustries.value.takeIf { it.error != null } }
        assertNull(failed.data)
        assertTrue(BackendStub.requests.any { it.path == "/catalog/industries/2/subindustries" })
        failed.error!!.onDismiss()
        assertNull(vm.subIndustries.value.error)
        assertNotNull(vm.industries.value.data)
    }
}
