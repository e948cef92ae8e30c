/*
 * Composes ShippingTypeScreen with Instant preselected and a navigator that records back calls and
 * the selected type, then clicks through it by visible text. One test taps the other option and
 * confirms, expecting Local to be handed back. The other test taps it and then closes, expecting
 * only a back call.
 */
package com.zenrara.branches.presentation.storeList

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zenrara.branches.BranchesNavigator
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.branches.presentation.data.BranchesViewState
import com.zenrara.core.utilities.network.AuthenticationException
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shipping type choice: a tap only moves the draft; confirm hands it back, close drops it. */
@RunWith(RobolectricTestRunner::class)
class ShippingTypeScreenTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Entries are kept in call order, and a selection is recorded through the type's toString.
     */
    private val calls = mutableListOf<String>()
    private val navigator = object : BranchesNavigator {
        override fun navigateBack() { calls += "back" }
        override fun handleAuthException(authenticationException: AuthenticationException?) {}
        override fun navigateToHome() {}
        override fun navigateToBranch(branchId: Long) {}
        override fun openDigital() {}
        override fun navigateToWebView(url: String) {}
        override fun navigateToChangeLocation() {}
        override fun navigateToCheckout(cartId: Long, orderNote: String?) {}
        override fun navigateToProduct(branchId: Long, productId: String, productType: ProductType) {}
        override fun navigateToShippingTypes(selectedShippingType: BranchesViewState.ShippingType) {}
        override fun onShippingTypeSelected(selectedShippingType: BranchesViewState.ShippingType) {
            calls += "selected $selectedShippingType"
        }
    }

    @Test
    fun confirmHandsBackTheTypeTappedLast() {
        // The screen starts on Instant, so the result shows whether the tap moved the choice.
        compose.setContent { ShippingTypeScreen(navigator, BranchesViewState.ShippingType.Instant) }
        // Tapping this option moves the draft to Local, as the assertion after confirming expects.
        compose.onNodeWithText("Shipping type other").performClick()
        compose.onNodeWithText("Shipping type confirm").performClick()
        // There is exactly one call, so the tap alone never reaches the navigator.
        assertEquals(listOf("selected Local"), calls)
    }

    @Test
    fun closingDropsTheChoice() {
        compose.setContent { ShippingTypeScreen(navigator, BranchesViewState.ShippingType.Instant) }
        compose.onNodeWithText("Shipping type other").performClick()
        compose.onNodeWithContentDescription("close").performClick()
        // Only back is recorded, so closing reported no selection and the tapped type was dropped.
        assertEquals(listOf("back"), calls)
    }
}
