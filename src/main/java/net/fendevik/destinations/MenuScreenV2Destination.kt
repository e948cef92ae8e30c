package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.f
import com.ramcosta.composedestinations.scope.b
import com.ramcosta.composedestinations.spec.o
import com.ramcosta.composedestinations.spec.r
import net.fendevik.v2.menu.MenuScreenV2

object MenuScreenV2Destination : ComposeDestinationSpec<MenuScreenV2Destination.MenuScreenV2Args> {

    // region route
    override val routeName: String = "menu_screen_v2"
    /**
     * All three are query parameters, and each is declared nullable with a null default. A bare
     * "menu_screen_v2" route therefore still matches, with every value null.
     */
    override val routePattern: String = "$routeName?menuStore={menuStore}&storeId={storeId}&itemId={itemId}"

    /**
     * All three keys are always appended, even when their value is null. Each value goes through
     * `f`.q with its own argument name.
     */
    fun buildRoute(
        menuStore: String? = null,
        storeId: String? = null,
        itemId: String? = null
    ): o =
        r.a(
            routeName + "?menuStore=" + `f`.q("menuStore", menuStore) +
                "&storeId=" + `f`.q("storeId", storeId) +
                "&itemId=" + `f`.q("itemId", itemId)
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

    private fun menuStoreArgument(nav: NavArgumentBuilder) {
        nav.type = `f`
        // A null default needs nullable = true, so the two assignments must be kept together in
        // each builder.
        nav.defaultValue = null
        nav.nullable = true
    }

    private fun storeIdArgument(nav: NavArgumentBuilder) {
        nav.type = `f`
        nav.defaultValue = null
        nav.nullable = true
    }

    private fun itemIdArgument(nav: NavArgumentBuilder) {
        nav.type = `f`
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
    override fun b<MenuScreenV2Args>.Content() {
        val model = h()
        MenuScreenV2(
            navigator = f(),
            menuStore = model.menuStore,
            storeId = model.storeId,
            itemId = model.itemId,
        )
    }

    /**
     * Nothing throws here. Any argument absent from the bundle comes back as null.
     */
    override fun parseArgs(bundle: Bundle): MenuScreenV2Args {
        return MenuScreenV2Args(
            menuStore = `f`.get(bundle, "menuStore"),
            storeId = `f`.get(bundle, "storeId"),
            itemId = `f`.get(bundle, "itemId")
        )
    }
}
