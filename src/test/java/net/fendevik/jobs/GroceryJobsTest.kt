package net.fendevik.jobs

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performClick
import net.fendevik.application.StartedApp
import net.fendevik.destinations.GroceryItemsGridScreenDestination
import net.fendevik.destinations.GroceryStoreScreenDestination
import net.fendevik.destinations.NewCartScreenDestination
import net.fendevik.stubs.GroceryRoutes
import net.fendevik.stubs.HomeRoutes
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Grocery jobs of the V2 path (jobs-browse.md F8-F11), each from the app's start on the V2 home ([BrowseV2Jobs]).
 * The grocery's card carries its currency, as the partner list answers it: the items' prices are shown in it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class GroceryJobsTest : BrowseV2Jobs() {

    @Before
    fun aGroceryNearby() {
        HomeRoutes.tabs += listOf(HomeRoutes.Tab(1, "Restaurants"), HomeRoutes.Tab(2, "Groceries"))
        HomeRoutes.addRestaurant(HomeRoutes.Place(7, "Green Grocer", 3, 24.71, 46.61, partnerTypeId = 2,
            extra = mapOf("currency" to "SAR")))
        GroceryRoutes.branches["7/3"] = GroceryRoutes.Branch("SAR", "Open", listOf(
            GroceryRoutes.Category("dairy", "Dairy", subCategories = listOf(
                GroceryRoutes.SubCategory("milk", "Milk", listOf(GroceryRoutes.Item("m1", "Fresh milk", 5.5),
                    GroceryRoutes.Item("m2", "Laban", 3.0))),
                GroceryRoutes.SubCategory("cheese", "Cheese", listOf(GroceryRoutes.Item("c1", "Feta", 12.0, quickAdd = false))),
            )),
            GroceryRoutes.Category("bakery", "Bakery", subCategories = listOf(
                GroceryRoutes.SubCategory("bread", "Bread", listOf(GroceryRoutes.Item("b1", "Sourdough", 9.0))))),
        ))
    }

    /** The Groceries tab of the V2 home, then the grocery's card. */
    private fun StartedApp.openTheGrocery() {
        shows("Groceries")
        compose.onNodeWithText("Groceries").performClick()
        shows("Green Grocer")
        compose.onNodeWithText("Green Grocer").performClick()
        awaitOn(GroceryStoreScreenDestination.route)
    }

    @Test
    fun theGroceriesTabOpensAGroceryWithItsCategories() {
        GroceryRoutes.coupons[7] = listOf(GroceryRoutes.Coupon("SAVE10", "Save ten", "2099-03-01T10:00:00Z", listOf(3)))
        startOnHomeV2 {
            openTheGrocery()
            shows("Dairy")
            shows("Bakery")
            // The store's coupons show above its categories.
            shows("Save ten")
        }
    }

    /** A store whose menu fails (its branch unknown to the backend) shows the error under its header and coupons. */
    @Test
    fun aStoreWhoseMenuFailsKeepsItsCouponsAndStaysOpen() {
        GroceryRoutes.branches.remove("7/3")
        GroceryRoutes.coupons[7] = listOf(GroceryRoutes.Coupon("SAVE10", "Save ten", "2099-03-01T10:00:00Z", listOf(3)))
        startOnHomeV2 {
            openTheGrocery()
            shows("Retry")
            shows("Save ten")
            // The store's logo (the nearest tappable above its name) does not go back to the home.
            val name = compose.onAllNodesWithText("Green Grocer").fetchSemanticsNodes().single().boundsInRoot
            val logo = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
                .filter { it.boundsInRoot.bottom <= name.top }.maxBy { it.boundsInRoot.bottom }
            compose.onNode(SemanticsMatcher("the logo") { it.id == logo.id }).performClick()
            compose.waitForIdle()
            check(route() == GroceryStoreScreenDestination.route) { route() }
        }
    }

    /**
     * A tap on one of the store's coupons opens its details: its code shows on its own (the coupon shows "Code SAVE10"),
     * its maximum discount with its type (3, delivery), and its uses per customer.
     */
    @Test
    fun aCouponOfTheGroceryOpensItsDetails() {
        GroceryRoutes.coupons[7] = listOf(GroceryRoutes.Coupon("SAVE10", "Save ten", "2099-03-01T10:00:00Z", listOf(3),
            type = 3, subType = 2, maximumDiscountAmount = 25.0, allowedNumberOfUsagePerCustomer = 4))
        startOnHomeV2 {
            openTheGrocery()
            shows("Dairy")
            shows("Save ten")
            compose.onNodeWithText("Save ten").performClick()
            until("the coupon's details") { compose.onAllNodesWithText("SAVE10").fetchSemanticsNodes().isNotEmpty() }
            shows("25.00 SAR Delivery discount")
            shows("Max quantity 4")
        }
    }

    private fun StartedApp.openTheDairy() {
        openTheGrocery()
        shows("Dairy")
        compose.onNodeWithText("Dairy").performClick()
        awaitOn(GroceryItemsGridScreenDestination.route)
    }

    /** The grid's cart button opens the cart V2, which lists [item]. */
    private fun StartedApp.theCartHolds(item: String) {
        shows("Grocery view cart")
        compose.onNodeWithText("Grocery view cart").performSemanticsAction(SemanticsActions.OnClick)
        awaitOn(NewCartScreenDestination.route)
        // The grid (its sub-category "Cheese") leaves the screen with the transition, on the test's clock.
        until("the grid gone") { compose.onAllNodesWithText("Cheese").fetchSemanticsNodes().isEmpty() }
        shows(item)
    }

    /** The category's search (the bar's right-most icon) finds the store's items as the user types. */
    @Test
    fun aSearchFromACategoryFindsTheStoresItems() = startOnHomeV2 {
        openTheDairy()
        shows("Fresh milk")
        until("the store gone") { compose.onAllNodesWithText("Bakery").fetchSemanticsNodes().isEmpty() }
        val bar = compose.onAllNodesWithText("Dairy").fetchSemanticsNodes().minBy { it.boundsInRoot.top }.boundsInRoot
        val search = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.center.y in bar.top..bar.bottom }.maxBy { it.boundsInRoot.right }
        compose.onNode(SemanticsMatcher("the search icon") { it.id == search.id }).performClick()
        until("a search field") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("sour")
        shows("Sourdough")
        // The sheet stays open with what was typed.
        check(compose.onAllNodes(hasSetTextAction() and hasText("sour")).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun aCategoryOfTheGroceryShowsItsItemsBySubCategory() = startOnHomeV2 {
        openTheDairy()
        shows("Fresh milk")
        shows("Feta")
        shows("Cheese")
        // A tap on an item of quick add puts one in the cart.
        compose.onNodeWithText("Fresh milk").performSemanticsAction(SemanticsActions.OnClick)
        theCartHolds("Fresh milk")
    }

    @Test
    fun anItemWithoutQuickAddGoesToTheCartFromItsDetails() = startOnHomeV2 {
        openTheDairy()
        shows("Feta")
        compose.onNodeWithText("Feta").performSemanticsAction(SemanticsActions.OnClick)
        shows("Add to cart")
        compose.mainClock.advanceTimeBy(2_000) // past the item sheet's slide (on the test's clock)
        compose.onNodeWithText("Add to cart", substring = true).performClick()
        theCartHolds("Feta")
    }

    @Test
    fun theCartV2CountsAnItemUpAndTakesAnotherOut() = startOnHomeV2 {
        openTheDairy()
        shows("Laban")
        compose.onNodeWithText("Fresh milk").performSemanticsAction(SemanticsActions.OnClick)
        shows("Grocery view cart")
        compose.onNodeWithText("Laban").performSemanticsAction(SemanticsActions.OnClick)
        until("two items in the cart") { compose.onAllNodesWithText("2", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        theCartHolds("Fresh milk")
        shows("Laban")
        shows("Cart items count 2")
        // The first row's stepper (Fresh milk) counts up; the second's (Laban, at one) takes it out.
        compose.onAllNodesWithContentDescription("Increase Button")[0].performClick()
        shows("Cart items count 3")
        compose.onAllNodesWithContentDescription("Decrease Button")[1].performClick()
        until("Laban gone") { compose.onAllNodesWithText("Laban").fetchSemanticsNodes().isEmpty() }
        shows("Cart items count 2")
    }
}
