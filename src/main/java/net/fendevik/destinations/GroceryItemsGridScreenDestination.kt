package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.f
import com.ramcosta.composedestinations.scope.b
import com.ramcosta.composedestinations.spec.o
import com.ramcosta.composedestinations.spec.r
import net.fendevik.v2.grocery.GroceryItemsGridScreen

/**
 * Opens the grocery items grid with three string path arguments.
 */
object GroceryItemsGridScreenDestination : ComposeDestinationSpec {

    /**
     * mainCategoryList is typed String like the other two, so it travels as a single route
     * segment.
     */
    data class NavArgs(
        val selectedCategory: String,
        val store: String,
        val mainCategoryList: String,
    )

    override val route: String = "grocery_items_grid_screen"

    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("selectedCategory") {
            type = f.t_2
        },
        navArgument("store") {
            type = f.t_2
        },
        navArgument("mainCategoryList") {
            type = f.t_2
        },
    )

    /**
     * All three are path segments with no default, so each one must be supplied.
     */
    override val routePattern: String = "grocery_items_grid_screen/{selectedCategory}/{store}/{mainCategoryList}"

    @Composable
    override fun b.Content() {
        val args = h() as NavArgs
        GroceryItemsGridScreen(
            navigator = f(),
            selectedCategory = args.selectedCategory,
            store = args.store,
            mainCategoryList = args.mainCategoryList
        )
    }

    /**
     * If any of the three keys is missing from the bundle, this throws. None of them has a
     * default.
     */
    override fun parseArgs(bundle: Bundle): NavArgs =
        NavArgs(
            selectedCategory = f.t_2.k(bundle, "selectedCategory")
                ?: throw RuntimeException("'selectedCategory' argument is mandatory, but was not present!"),
            store = f.t_2.k(bundle, "store")
                ?: throw RuntimeException("'store' argument is mandatory, but was not present!"),
            mainCategoryList = f.t_2.k(bundle, "mainCategoryList")
                ?: throw RuntimeException("'mainCategoryList' argument is mandatory, but was not present!"),
        )
    fun createRoute(
        selectedCategory: String,
        store: String,
        mainCategoryList: String,
    ): o {
        // Segments follow routePattern order: selectedCategory, store, then mainCategoryList.
        // Because all three are strings, reordering them would still parse but swap the values.
        return r.a(
            route + "/" + f.t_2.q("selectedCategory", selectedCategory) + "/" +
                f.t_2.q("store", store) + "/" + f.t_2.q("mainCategoryList", mainCategoryList)
        )
    }

}
