/*
 * Describes the grocery store screen as a navigation destination: a route template with five
 * optional query arguments, their types and defaults, a reader that turns a Bundle back into
 * NavArgs, a builder that turns typed values into a Direction, and the composable that hands the
 * parsed values to GroceryStoreScreen. The key strings in the template, in arguments, in argsFrom
 * and in route() must stay identical, because each step looks values up by those keys.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.v2.grocery.GroceryStoreScreen

object GroceryStoreScreenDestination : ComposeDestinationSpec<GroceryStoreScreenDestination.NavArgs> {
  override val baseRoute: String = "grocery_store_screen"

  /**
   * Every argument is a query parameter, so the route matches whether or not any of them is
   * supplied; each placeholder is filled from the matching entry in arguments.
   */
  override val route: String =
      "$baseRoute?storeId={storeId}&itemId={itemId}&menuStore={menuStore}&groceryCategory={groceryCategory}&shouldPopBackStack={shouldPopBackStack}"

  override val arguments: List<NamedNavArgument>
    get() =
      listOf(
          navArgument("storeId") {
            type = DestinationsStringNavType
            nullable = true
            defaultValue = null
          },
          navArgument("itemId") {
            type = DestinationsStringNavType
            nullable = true
            defaultValue = null
          },
          navArgument("menuStore") {
            type = DestinationsStringNavType
            nullable = true
            defaultValue = null
          },
          navArgument("groceryCategory") {
            type = DestinationsStringNavType
            nullable = true
            defaultValue = null
          },
          navArgument("shouldPopBackStack") {
            type = DestinationsBooleanNavType
            defaultValue = false
          },
      )

  /**
   * Defaults mirror those declared in arguments, so an omitted value reads the same here as in the
   * route.
   */
  data class NavArgs(
      val storeId: String? = null,
      val itemId: String? = null,
      val menuStore: String? = null,
      val groceryCategory: String? = null,
      val shouldPopBackStack: Boolean = false
  )

  override fun argsFrom(bundle: Bundle?): NavArgs {
    return NavArgs(
        storeId = DestinationsStringNavType.safeGet(bundle, "storeId"),
        itemId = DestinationsStringNavType.safeGet(bundle, "itemId"),
        menuStore = DestinationsStringNavType.safeGet(bundle, "menuStore"),
        groceryCategory = DestinationsStringNavType.safeGet(bundle, "groceryCategory"),
        shouldPopBackStack = DestinationsBooleanNavType.safeGet(bundle, "shouldPopBackStack")
            ?: throw RuntimeException(
                "'shouldPopBackStack' argument is not mandatory and not nullable but was not present!"
            ))
  }

  fun route(
      storeId: String? = null,
      itemId: String? = null,
      menuStore: String? = null,
      groceryCategory: String? = null,
      shouldPopBackStack: Boolean = false
  ): Direction =
      Direction(
          "$baseRoute?" +
              "storeId=" + DestinationsStringNavType.serializeValue("storeId", storeId) +
          "&itemId=" + DestinationsStringNavType.serializeValue("itemId", itemId) +
          "&menuStore=" + DestinationsStringNavType.serializeValue("menuStore", menuStore) +
          "&groceryCategory=" + DestinationsStringNavType.serializeValue("groceryCategory", groceryCategory) +
          "&shouldPopBackStack=" + DestinationsBooleanNavType.serializeValue(shouldPopBackStack) +
          ""
      )

  @Composable
  override fun DestinationScope<NavArgs>.Content() {
    val args = navArgs

    // The parsed fields are forwarded one to one, so a new argument needs a matching parameter on
    // GroceryStoreScreen.
    GroceryStoreScreen(
        navigator = destinationsNavigator,
        storeId = args.storeId,
        itemId = args.itemId,
        menuStore = args.menuStore,
        groceryCategory = args.groceryCategory,
        shouldPopBackStack = args.shouldPopBackStack
    )
  }
}
