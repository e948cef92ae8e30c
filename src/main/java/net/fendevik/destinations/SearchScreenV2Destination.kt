/*
 * Routes search_screen_v2 to SearchScreenV2 with two required path arguments: an Int verticalTabId
 * and a Boolean isGroceriesAvailable. buildRoute serializes each value through its nav type into
 * consecutive segments. arguments tells the navigation host how to parse them, and argsFrom reads
 * them back from the bundle with the same types. Content forwards both after the navigator. If
 * either value is missing, argsFrom throws instead of falling back to a default.
 */
package net.fendevik.destinations

import com.ramcosta.composedestinations.spec.Direction
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.v2.search.SearchScreenV2

object SearchScreenV2Destination : ComposeDestinationSpec<SearchScreenV2Destination.NavArgs> {
    private const val ROUTE: String = "search_screen_v2"
    /**
     * Both placeholders are path segments, so a baseRoute must supply both. Their names must match the
     * entries in arguments and the keys read in argsFrom.
     */
    private const val ROUTE_PATTERN: String = "$ROUTE/{verticalTabId}/{isGroceriesAvailable}"

    override val route: String
        get() = ROUTE_PATTERN

    override val baseRoute: String
        get() = ROUTE

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("verticalTabId") { intArgument() },
            navArgument("isGroceriesAvailable") { boolArgument() }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        SearchScreenV2(
            destinationsNavigator,
            args.verticalTabId,
            args.isGroceriesAvailable
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        val verticalTabId: Int? = DestinationsIntNavType.safeGet(bundle, "verticalTabId")
        if (verticalTabId == null) throw RuntimeException("'verticalTabId' argument is mandatory, but was not present!")
        // This key is read with the Boolean nav type to match boolArgument, so the getter agrees
        // with the declared type of the value.
        val isGroceriesAvailable: Boolean? =
            DestinationsBooleanNavType.safeGet(bundle, "isGroceriesAvailable")
        if (isGroceriesAvailable == null) throw RuntimeException("'isGroceriesAvailable' argument is mandatory, but was not present!")
        return NavArgs(verticalTabId, isGroceriesAvailable)
    }

    fun buildRoute(verticalTabId: Int, isGroceriesAvailable: Boolean): Direction {
        // Worked example: buildRoute(3, true) yields search_screen_v2/3/true, which fills
        // {verticalTabId} and then {isGroceriesAvailable}.
        return Direction(baseRoute + "/" + DestinationsIntNavType.serializeValue(
            verticalTabId
        ) + "/" + DestinationsBooleanNavType.serializeValue(
            isGroceriesAvailable
        ))
    }

    private fun NavArgumentBuilder.intArgument() {
        type = DestinationsIntNavType
    }

    private fun NavArgumentBuilder.boolArgument() {
        type = DestinationsBooleanNavType
    }

    /**
     * NavArgs holds only non-null values, which is why argsFrom must reject a missing value before
     * constructing it.
     */
    data class NavArgs(
        val verticalTabId: Int,
        val isGroceriesAvailable: Boolean
    )

}
