/*
 * Draws the app's bottom navigation bar in Compose and decides from the current destination
 * whether it is shown at all. BottomBar reads the current destination and sets the visibility
 * state. It then animates the background colour and builds one item per tab. The tabs come from
 * getBottomBarDestinations, with the Explore tab filtered out unless its flag is on. Each item
 * asks isTabSelected whether it is highlighted and takes its text from getTabLabel. A click on an
 * unselected tab goes through the HomeActivity taken from LocalHomeActivity, which records the
 * selection and then navigates. A repeated tap on the selected tab instead runs the handler
 * supplied by ClickHandlerLocal.
 */
package net.fendevik.core.bottomnavbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.BadgedBox
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import kotlin.jvm.internal.Ref
import net.fendevik.NavigationGraphs
import net.fendevik.StringResourceIds
import net.fendevik.appCurrentDestinationAsState
import net.fendevik.toTypedDestination
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.core.theme.FirstThemeVariantColor
import net.fendevik.core.theme.SecondThemeVariantColor
import net.fendevik.core.theme.SpecialThemeColor
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.destinations.ComposeDestinationSpec
import net.fendevik.destinations.ExploreScreenDestination
import net.fendevik.destinations.FavouritesScreenDestination
import net.fendevik.destinations.HomeScreenDestination
import net.fendevik.destinations.HomeScreenV2Destination
import net.fendevik.destinations.MyOrdersScreenDestination
import net.fendevik.destinations.ReelsScreenDestination
import net.fendevik.destinations.SideMenuScreenDestination
import net.fendevik.extensions.badgeLayout
import net.fendevik.featureFlags.FeatureFlags

@Composable
fun BottomBar(
    navController: NavController,
    model: BottomBarViewModel = hiltViewModel(),
) {
    // The composition local must hold a HomeActivity. The hard cast fails at runtime if it holds
    // anything else. Cart count, toasts and navigation all go through this activity.
    val activity = LocalHomeActivity.current as HomeActivity
    val context = LocalContext.current
    // The when block below writes this on every composition before AnimatedVisibility reads it, so
    // any restored value is replaced by one derived from the current destination.
    val visible = rememberSaveable { mutableStateOf(false) }

    // Falls back to the root graph's start destination while nothing is on the back stack
    val currentDestination: ComposeDestinationSpec<*> =
        navController.appCurrentDestinationAsState().value ?: NavigationGraphs.INSTANCE.rootGraph.toTypedDestination()

    // The handler's current() may return null, and then a repeated tap on the selected tab does
    // nothing.
    val currentTabClickHandler = ClickHandlerLocal.current
    // A new LongRef starting at 0 is created on each composition. The first tap after a
    // composition therefore cannot pass the two-second check, because 0 + 2000 is far below the
    // current epoch time in milliseconds.
    val lastClickMs = Ref.LongRef()

    // The six main tab screens always show the bar, Reels decides through a navigation argument,
    // and every other destination hides it.
    when (currentDestination) {
        HomeScreenDestination, HomeScreenV2Destination, FavouritesScreenDestination, ExploreScreenDestination,
        MyOrdersScreenDestination, SideMenuScreenDestination -> {
            visible.value = true
        }
        ReelsScreenDestination -> {
            // If the entry or the argument is missing, the result is true. Only Reels opened with
            // showBottomBar set to false hides the bar.
            visible.value = navController.currentBackStackEntry?.arguments?.getBoolean("showBottomBar") ?: true
        }
        else -> {
            visible.value = false
        }
    }

    // On Reels the bar is transparent so the screen shows through, and elsewhere it is white.
    // Switching between the two fades instead of jumping.
    val bottomNavBackgroundColor by animateColorAsState(
        targetValue = if (currentDestination == ReelsScreenDestination) Color.Transparent else Color.White,
        label = "BottomNavigationBackgroundColor",
    )

    // Both slides move by the bar's full height, so it rises from below the screen edge and drops
    // back out of view.
    AnimatedVisibility(
        visible = visible.value,
        enter = slideInVertically { fullHeight -> fullHeight },
        exit = slideOutVertically { fullHeight -> fullHeight },
    ) {
        BottomNavigation(
            backgroundColor = bottomNavBackgroundColor,
        ) {
            // The Explore tab survives only when isRemoteFeature57 is on, and every other tab
            // passes the filter. Tab order is the order returned by getBottomBarDestinations.
            getBottomBarDestinations().filter {
                ((it.direction.route != ExploreScreenDestination.route) || FeatureFlags.isRemoteFeature57)
            }.forEach { destination ->
                val selected = isTabSelected(currentDestination = currentDestination, destination = destination)
                BottomNavigationItem(
                    selected = selected,
                    onClick = {
                        if (selected) {
                            // A second tap on the selected tab within two seconds triggers its action
                            if (lastClickMs.element + 2000 > System.currentTimeMillis()) {
                                // Worked example: if the last tap was at 10000 ms, a tap at 11500
                                // ms runs the action because 12000 > 11500. A tap at 12500 ms does
                                // not run it.
                                currentTabClickHandler.current()?.action?.invoke()
                            }
                        } else {
                            // Reels needs a known location. When none is available a failure toast
                            // is shown and the lambda returns early, skipping tracking, navigation
                            // and the timestamp update, so lastClickMs keeps its previous value.
                            if (destination == BottomBarDestination.Reels) {
                                val location = LocationServiceImpl.getCurrentLocation()
                                if (location == null) {
                                    activity.showMotionToast(
                                        title = context.getString(StringResourceIds.ENABLE_LOCATION),
                                        message = context.getString(StringResourceIds.LOCATION_REQUIRED),
                                        isSuccess = false,
                                    )
                                    return@BottomNavigationItem
                                }
                                // Tracking happens only after the location check passes and before
                                // any navigation.
                                model.trackBitesPressed()
                            }
                            // The activity records the selected tab before it is asked to
                            // navigate, and both calls receive the same destination.
                            activity.selectBottomDestination(destination)
                            activity.navigateToBottomDestination(destination)
                            // Only the side menu tab fires trackSync, and it runs after navigation
                            // has been requested.
                            if (destination.direction == SideMenuScreenDestination) {
                                model.trackSync()
                            }
                        }
                        lastClickMs.element = System.currentTimeMillis()
                    },
                    icon = {
                        if (destination.direction == MyOrdersScreenDestination && activity.cartCount > 0) {
                            // The badge appears only on the MyOrders tab and only while cartCount
                            // is above zero. It shows the raw count, so 12 is drawn as "12".
                            BadgedBox(badge = {
                                Text(
                                    text = activity.cartCount.toString(),
                                    modifier = Modifier.background(
                                        if (FeatureFlags.isRemoteFeature34) SecondThemeVariantColor else ThemeColors.red,
                                        shape = CircleShape,
                                    ).badgeLayout(),
                                    color = Color.White,
                                    fontSize = 8.5.sp,
                                )
                            }) {
                                // Uses the same icon precedence and gray tint rule as the plain
                                // tab below, with the badge drawn over it.
                                Image(
                                    painter = painterResource(
                                        if (FeatureFlags.isRemoteFeature61) destination.foundingDayIcon
                                        else if (AppConfig.isLoading) destination.leapIcon else if (FeatureFlags.isRemoteFeature34) destination.nationalDayIcon else destination.icon,
                                    ),
                                    contentDescription = stringResource(destination.label),
                                    colorFilter = if (selected) null
                                    else ColorFilter.tint(Color.Gray),
                                )
                            }
                        } else if (destination.direction == SideMenuScreenDestination) {
                            // The side menu icon sits in a wrap-content box, centred both by the
                            // box's alignment and by its own align modifier.
                            Box(
                                modifier = Modifier.wrapContentSize(),
                                contentAlignment = Alignment.Center,
                            ) {
                                Image(
                                    painter = painterResource(
                                        if (FeatureFlags.isRemoteFeature61) destination.foundingDayIcon
                                        else if (AppConfig.isLoading) destination.leapIcon else if (FeatureFlags.isRemoteFeature34) destination.nationalDayIcon else destination.icon,
                                    ),
                                    contentDescription = stringResource(destination.label),
                                    modifier = Modifier.align(Alignment.Center),
                                    colorFilter = if (selected) null
                                    else ColorFilter.tint(Color.Gray),
                                )
                            }
                        } else {
                            // Icon precedence is feature 61, then AppConfig.isLoading, then
                            // feature 34, then the default icon. The same order picks the selected
                            // label color, and unselected tabs are gray.
                            Image(
                                painter = painterResource(
                                    if (FeatureFlags.isRemoteFeature61) destination.foundingDayIcon
                                    else if (AppConfig.isLoading) destination.leapIcon else if (FeatureFlags.isRemoteFeature34) destination.nationalDayIcon else destination.icon,
                                ),
                                contentDescription = stringResource(destination.label),
                                colorFilter = if (selected) null
                                else ColorFilter.tint(Color.Gray),
                            )
                        }
                    },
                    label = {
                        Text(
                            text = getTabLabel(destination, model.isLocaleV2Enabled(), stringResource(destination.label)),
                            color = if (selected && FeatureFlags.isRemoteFeature61) FirstThemeVariantColor
                            else if (selected && AppConfig.isLoading) SpecialThemeColor
                            else if (selected && FeatureFlags.isRemoteFeature34) SecondThemeVariantColor else if (selected) ThemeColors.red else Color.Gray,
                            fontFamily = getCurrentFontFamily(),
                            fontWeight = FontWeight.Normal,
                        )
                    },
                )
            }
        }
    }
}

/**
 * Starts from every BottomBarDestination entry in declaration order and removes exactly one. Reels
 * is removed when isRemoteFeature38 is off and Favourite when it is on, so the two tabs never
 * appear together.
 */
private fun getBottomBarDestinations(): List<BottomBarDestination> {
    val destinations = BottomBarDestination.entries.toMutableList()
    if (!FeatureFlags.isRemoteFeature38) {
        destinations.remove(BottomBarDestination.Reels)
    } else {
        destinations.remove(BottomBarDestination.Favourite)
    }
    return destinations
}

/**
 * For Reels the label is helpUrl when the locale v2 check is true and faqUrl otherwise. The passed
 * string-resource text is used instead when that value is null or blank. Every other tab always
 * gets the default.
 */
private fun getTabLabel(
    destination: BottomBarDestination,
    isLocaleV2Enabled: Boolean,
    default: String,
): String {
    val label = if (destination == BottomBarDestination.Reels) {
        (if (isLocaleV2Enabled) AppConfig.helpUrl else AppConfig.faqUrl).takeUnless { it.isNullOrBlank() } ?: default
    } else {
        default
    }
    return label
}

/**
 * With isRemoteFeature38 on, a tab is also selected while the current destination equals its
 * subRoutes value, so a Reels sub screen keeps its tab highlighted. With the flag off only its
 * main route counts.
 */
@Composable
private fun isTabSelected(
    currentDestination: ComposeDestinationSpec<*>,
    destination: BottomBarDestination,
): Boolean = if (FeatureFlags.isRemoteFeature38) {
    currentDestination == destination.route || currentDestination == destination.subRoutes
} else {
    currentDestination == destination.route
}
