/*
 * Maps the grocery items grid screen to a route with three required String path segments: the
 * selected category, the store and the main category list. createRoute serializes each value,
 * together with its argument name, into the path. argsFrom pulls all three back out of a Bundle,
 * and Content hands them with the navigator to the grid screen. Each value must be present, since
 * none is nullable or has a default.
 */
package net.fendevik.destinations

import com.ramcosta.composedestinations.spec.Direction
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.v2.grocery.GroceryItemsGridScreen

object GroceryItemsGridScreenDestination : ComposeDestinationSpec<GroceryItemsGridScreenDestination.NavArgs> {

    /**
     * mainCategoryList is typed String like the other two, so it travels as a single baseRoute
     * segment.
     */
    data class NavArgs(
        val selectedCategory: String,
        val store: String,
        val mainCategoryList: String,
    )

    override val baseRoute: String = "grocery_items_grid_screen"

    /**
     * None of the three arguments is nullable or given a default value, so all three must appear
     * in the path for it to match this route.
     */
    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("selectedCategory") {
            type = DestinationsStringNavType
        },
        navArgument("store") {
            type = DestinationsStringNavType
        },
        navArgument("mainCategoryList") {
            type = DestinationsStringNavType
        },
    )

    override val route: String = "grocery_items_grid_screen/{selectedCategory}/{store}/{mainCategoryList}"

    @Composable
    override fun DestinationScope<GroceryItemsGridScreenDestination.NavArgs>.Content() {
        // The cast assumes the scope holds this destination's NavArgs; any other type would throw
        // ClassCastException here.
        val args = navArgs as NavArgs
        GroceryItemsGridScreen(
            navigator = destinationsNavigator,
            selectedCategory = args.selectedCategory,
            store = args.store,
            mainCategoryList = args.mainCategoryList
        )
    }

    /**
     * Each key is checked on its own, and the first missing one, in declaration order, raises the
     * RuntimeException that names it.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(
            selectedCategory = DestinationsStringNavType.safeGet(bundle, "selectedCategory")
                ?: throw RuntimeException("'selectedCategory' argument is mandatory, but was not present!"),
            store = DestinationsStringNavType.safeGet(bundle, "store")
                ?: throw RuntimeException("'store' argument is mandatory, but was not present!"),
            mainCategoryList = DestinationsStringNavType.safeGet(bundle, "mainCategoryList")
                ?: throw RuntimeException("'mainCategoryList' argument is mandatory, but was not present!"),
        )
    fun createRoute(
        selectedCategory: String,
        store: String,
        mainCategoryList: String,
    ): Direction {
        // Segments follow route order: selectedCategory, store, then mainCategoryList.
        // Because all three are strings, reordering them would still parse but swap the values.
        return Direction(
            baseRoute + "/" + DestinationsStringNavType.serializeValue("selectedCategory", selectedCategory) + "/" +
                DestinationsStringNavType.serializeValue("store", store) + "/" + DestinationsStringNavType.serializeValue("mainCategoryList", mainCategoryList)
        )
    }

}
