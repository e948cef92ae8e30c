package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.d
import com.ramcosta.composedestinations.navargs.primitives.f
import com.ramcosta.composedestinations.scope.b
import com.ramcosta.composedestinations.spec.o
import com.ramcosta.composedestinations.spec.r
import net.fendevik.v2.home.BannersRestaurantsListScreen

/**
 * Opens BannersRestaurantsListScreen with a banner id and banner type, both carried as path
 * segments.
 */
object BannersRestaurantsListScreenDestination : ComposeDestinationSpec {

    data class NavArgs(
        val bannerId: Int,
        val bannerType: String,
    )

    override val route: String = "banners_restaurants_list_screen"

    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("bannerId") {
            type = d.t_2
        },
        navArgument("bannerType") {
            type = f.t_2
        },
    )

    /**
     * Placeholder names must match those in arguments and parseArgs. Their order must match the
     * segments built in createRoute.
     */
    override val routePattern: String = "banners_restaurants_list_screen/{bannerId}/{bannerType}"

    @Composable
    override fun b.Content() {
        val args = h() as NavArgs
        BannersRestaurantsListScreen(
            navigator = f(),
            bannerId = args.bannerId,
            bannerType = args.bannerType
        )
    }

    /**
     * Both arguments are required, so a bundle lacking either one throws instead of opening the
     * screen with a default.
     */
    override fun parseArgs(bundle: Bundle): NavArgs =
        NavArgs(
            bannerId = d.t_2.k(bundle, "bannerId")
                ?: throw RuntimeException("'bannerId' argument is mandatory, but was not present!"),
            bannerType = f.t_2.k(bundle, "bannerType")
                ?: throw RuntimeException("'bannerType' argument is mandatory, but was not present!"),
        )
    fun createRoute(
        bannerId: Int,
        bannerType: String,
    ): o {
        // Segments are appended in routePattern order: the id first, then the type.
        return r.a(route + "/" + d.t_2.p(bannerId) + "/" + f.t_2.q("bannerType", bannerType))
    }

}
