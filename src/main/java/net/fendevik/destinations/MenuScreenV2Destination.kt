/*
 * Declares a destination whose three optional string arguments are all query parameters, so it can
 * be opened with any subset of them or with none. buildRoute produces the concrete route. The
 * arguments list lets the navigation graph parse the placeholders in route. argsFrom reads the
 * same three keys back from a Bundle for Content, which hands them to MenuScreenV2. The key
 * strings used in route, buildRoute, arguments and argsFrom must match exactly, or values silently
 * come through as null.
 */
package net.fendevik.destinations

import com.ramcosta.composedestinations.spec.Direction
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.v2.menu.MenuScreenV2

object MenuScreenV2Destination : ComposeDestinationSpec<MenuScreenV2Destination.MenuScreenV2Args> {

    // region route
    override val baseRoute: String = "menu_screen_v2"
    /**
     * Every parameter is in the query string, so a bare menu_screen_v2 route still matches and all
     * three values fall back to their null defaults; for example, menu_screen_v2?storeId=5 leaves
     * menuStore and itemId null.
     */
    override val route: String = "$baseRoute?menuStore={menuStore}&storeId={storeId}&itemId={itemId}"

    /**
     * All three keys are always appended, even when their value is null. Each value goes through
     * DestinationsStringNavType.serializeValue with its own argument name.
     */
    fun buildRoute(
        menuStore: String? = null,
        storeId: String? = null,
        itemId: String? = null
    ): Direction =
        Direction(
            baseRoute + "?menuStore=" + DestinationsStringNavType.serializeValue("menuStore", menuStore) +
                "&storeId=" + DestinationsStringNavType.serializeValue("storeId", storeId) +
                "&itemId=" + DestinationsStringNavType.serializeValue("itemId", itemId)
        )
    // endregion route

    // region arguments
    data class MenuScreenV2Args(
        val menuStore: String?,
        val storeId: String?,
        val itemId: String?
    ) {
        override fun toString(): String =
            "NavArgs(menuStore=$menuStore, storeId=$storeId, itemId=$itemId)"
    }

    /**
     * The three builders are identical. Each marks its value as nullable with a null default,
     * which is what lets its query parameter be absent from the route.
     */
    private fun menuStoreArgument(nav: NavArgumentBuilder) {
        nav.type = DestinationsStringNavType
        nav.defaultValue = null
        nav.nullable = true
    }

    private fun storeIdArgument(nav: NavArgumentBuilder) {
        nav.type = DestinationsStringNavType
        nav.defaultValue = null
        nav.nullable = true
    }

    private fun itemIdArgument(nav: NavArgumentBuilder) {
        nav.type = DestinationsStringNavType
        nav.defaultValue = null
        nav.nullable = true
    }
    // endregion arguments

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(
                "menuStore",
                { menuStoreArgument(this) }),
            navArgument(
                "storeId",
                { storeIdArgument(this) }),
            navArgument("itemId", { itemIdArgument(this) })
        )

    @Composable
    override fun DestinationScope<MenuScreenV2Args>.Content() {
        val model = navArgs
        MenuScreenV2(
            navigator = destinationsNavigator,
            menuStore = model.menuStore,
            storeId = model.storeId,
            itemId = model.itemId,
        )
    }

    /**
     * Unlike destinations with mandatory arguments, no elvis-throw follows these calls, so
     * whatever safeGet returns for an absent key, including null, is passed straight into the
     * args.
     */
    override fun argsFrom(bundle: Bundle?): MenuScreenV2Args {
        return MenuScreenV2Args(
            menuStore = DestinationsStringNavType.safeGet(bundle, "menuStore"),
            storeId = DestinationsStringNavType.safeGet(bundle, "storeId"),
            itemId = DestinationsStringNavType.safeGet(bundle, "itemId")
        )
    }
}
