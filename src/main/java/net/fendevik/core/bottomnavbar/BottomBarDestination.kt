package net.fendevik.core.bottomnavbar

import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.Route
import net.fendevik.R
import net.fendevik.destinations.ExploreScreenDestination
import net.fendevik.destinations.FavouritesScreenDestination
import net.fendevik.destinations.HomeScreenDestination
import net.fendevik.destinations.MyOrdersScreenDestination
import net.fendevik.destinations.ReelsScreenDestination
import net.fendevik.destinations.SideMenuScreenDestination

/**
 * Each tab carries a default icon plus three themed variants; the caller picks which icon set to
 * show. A tab whose direction carries arguments (Reels) names in subRoutes the destination that
 * direction leads to, which is the route looked up on the back stack and which also marks the
 * tab selected under feature 38.
 */
enum class BottomBarDestination(
    val direction: Direction,
    val icon: Int,
    val foundingDayIcon: Int,
    val leapIcon:Int,
    val nationalDayIcon:Int,
    val label: Int,
    val subRoutes: Route? = null,
) {

    /**
     * Entries are declared in tab order, so moving one changes its ordinal and its position in
     * values().
     */
    Home(
        HomeScreenDestination,
        R.drawable.ic_home_bar,
        R.drawable.ic_home_bar_founding_day,
        R.drawable.ic_home_leap,
        R.drawable.ic_home_national_day,
        R.string.lbl_home
    ),
    /**
     * Every entry passes the same six arguments in the same order, so a new variant needs a value
     * in each entry.
     */
    Favourite(
        FavouritesScreenDestination,
        R.drawable.ic_favourites_new,
        R.drawable.ic_favourites_new_founding_day,
        R.drawable.ic_favourites_leap,
        R.drawable.ic_favourites_natioonal_day,
        R.string.lbl_favourite
    ),
    /**
     * Listed only under feature 38, in Favourite's place; the bar stays shown on the screen it
     * opens.
     */
    Reels(
        ReelsScreenDestination.buildRoute(showBottomBar = true),
        R.drawable.ic_reels_tab,
        R.drawable.ic_reels_tab,
        R.drawable.ic_reels_tab,
        R.drawable.ic_reels_tab,
        R.string.lbl_reels,
        ReelsScreenDestination,
    ),
    Explore(
        ExploreScreenDestination,
        R.drawable.ic_explore,
        R.drawable.ic_explore_founding_day,
        R.drawable.ic_explore_leap,
        R.drawable.ic_explore_national_day,
        R.string.lbl_explore
    ),
    Orders(
        MyOrdersScreenDestination,
        R.drawable.ic_orders_bar,
        R.drawable.ic_orders_bar_founding_day,
        R.drawable.ic_orders_leap,
        R.drawable.ic_orders_national_day,
        R.string.lbl_orders
    ),
    Profile(
        SideMenuScreenDestination,
        R.drawable.ic_more_tab,
        R.drawable.ic_more_tab_founding_day,
        R.drawable.ic_more_leap,
        R.drawable.ic_more_national_day,
        R.string.lbl_more
    );

    /** The destination the tab stands for on the back stack. */
    val route: Route
        get() = subRoutes ?: direction as Route
}
