/*
 * Defines the navigation destination for the reels screen, with five optional query arguments and
 * one deep link. buildRoute writes a direction for the route pattern, arguments gives each
 * argument its type and default, and argsFrom reads the values back from a bundle. Content then
 * turns the bottom bar flag and the spot into the screen's own parameters.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.reels.ReelsScreen

/**
 * Destination Object: ReelsScreenDestination
 * This file contains the route definition, arguments, and rendering logic for the destination.
 */
object ReelsScreenDestination : ComposeDestinationSpec<ReelsScreenDestination.NavArgs> {
    private const val ROUTE = "reels_screen"

    /**
     * All five arguments are query parameters, so the bare reels_screen route with no query string
     * still matches. Each missing argument then takes the default declared in arguments.
     */
    private const val ROUTE_PATTERN = ROUTE+"?showBottomBar={showBottomBar}&prioritizedVideoId={prioritizedVideoId}&restaurantId={restaurantId}&branchId={branchId}&spot={spot}"

    override val route: String get() = ROUTE_PATTERN

    override val baseRoute: String get() = ROUTE

    /**
     * Calling buildRoute() with no arguments writes showBottomBar as true and the four string keys
     * with serialized nulls. Every key is always written, in the same order as ROUTE_PATTERN.
     */
    fun buildRoute(showBottomBar: Boolean = true, prioritizedVideoId: String? = null, restaurantId: String? = null, branchId: String? = null, spot: String? = null): Direction = Direction(
        "$baseRoute?showBottomBar=${
            DestinationsBooleanNavType.serializeValue(showBottomBar)
        }&prioritizedVideoId=${
            DestinationsStringNavType.serializeValue("prioritizedVideoId", prioritizedVideoId)
        }&restaurantId=${
            DestinationsStringNavType.serializeValue("restaurantId", restaurantId)
        }&branchId=${
            DestinationsStringNavType.serializeValue("branchId", branchId)
        }&spot=${
            DestinationsStringNavType.serializeValue("spot", spot)
        }"
    )

    override val arguments: List<NamedNavArgument> get() = listOf(
        navArgument("showBottomBar") {
            type = DestinationsBooleanNavType
            // This default matches the default of buildRoute. It is the value a route or deep link
            // gets when it does not carry showBottomBar.
            defaultValue = true
        },
        navArgument("prioritizedVideoId") {
            type = DestinationsStringNavType
            nullable = true
            defaultValue = null
        },
        navArgument("restaurantId") {
            type = DestinationsStringNavType
            nullable = true
            defaultValue = null
        },
        navArgument("branchId") {
            type = DestinationsStringNavType
            nullable = true
            defaultValue = null
        },
        navArgument("spot") {
            type = DestinationsStringNavType
            nullable = true
            defaultValue = null
        }
    )

    /**
     * The deep link fills only prioritizedVideoId from the last path segment. The other four
     * arguments take their declared defaults, so a reel opened this way has showBottomBar true.
     */
    override val deepLinks: List<NavDeepLink> get() = listOf(
        navDeepLink {
            uriPattern = "example-customer://reels/{prioritizedVideoId}"
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // With showBottomBar true the screen shows no back button; with false it shows one,
        // because the flag is inverted below.
        val args = navArgs
        // The built ReelsScreen takes the spot as its screen name and a back button where no bottom
        // bar shows; it has no parameter for prioritizedVideoId, restaurantId or branchId (its view
        // model reads them from the saved state).
        ReelsScreen(showBackButton = !args.showBottomBar, screenName = args.spot, navigator = destinationsNavigator,)
    }
    override fun argsFrom(bundle: Bundle?): NavArgs {
        // showBottomBar has no fallback here, so a bundle without it makes this throw a
        // RuntimeException. The four string arguments come back as null when they are absent.
        return NavArgs(showBottomBar = DestinationsBooleanNavType.safeGet(bundle, "showBottomBar") ?: throw RuntimeException("'showBottomBar' argument is not mandatory and not nullable but was not present!"), prioritizedVideoId = DestinationsStringNavType.safeGet(bundle, "prioritizedVideoId"), restaurantId = DestinationsStringNavType.safeGet(bundle, "restaurantId"), branchId = DestinationsStringNavType.safeGet(bundle, "branchId"), spot = DestinationsStringNavType.safeGet(bundle, "spot"))
    }
    data class NavArgs(val showBottomBar: Boolean, val prioritizedVideoId: String?, val restaurantId: String?, val branchId: String?, val spot: String?)
}
