package net.fendevik.core.bottomnavbar

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec
import net.fendevik.R
import net.fendevik.destinations.ExploreScreenDestination
import net.fendevik.destinations.FavouritesScreenDestination
import net.fendevik.destinations.HomeScreenDestination
import net.fendevik.destinations.MyOrdersScreenDestination
import net.fendevik.destinations.SideMenuScreenDestination

/**
 * Each tab carries a default icon plus three themed variants; the caller picks which icon set to
 * show.
 */
enum class BottomBarDestination(
    val direction: DirectionDestinationSpec,
    val icon: Int,
    val foundingDayIcon: Int,
    val leapIcon:Int,
    val nationalDayIcon:Int,
    val label: Int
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
    ),
}
