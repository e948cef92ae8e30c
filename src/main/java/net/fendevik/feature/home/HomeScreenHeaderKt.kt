/*
 * Builds the home screen's top area: a column with a gradient taken from the selected tab, holding
 * an app bar and, when tabs exist, a tab strip. A flag on HomeScreenState picks one of two
 * layouts, which differ in app bar variant, subtitle and tab component. In both, search navigates
 * with the selected tab's id and whether a grocery tab exists, location clicks report
 * LocationClicked and then navigate to user locations, and tab selections are forwarded as events.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package net.fendevik.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import net.fendevik.core.ui.appbar.FendevikCenterAlignedHomeAppBar
import net.fendevik.core.ui.appbar.FendevikHomeAppBar
import net.fendevik.feature.home.presentation.data.HomeNavigationAction

/**
 * HomeScreenState supplies the background colors, the layout flag and the tab data, while subtitle
 * reaches only the phase-three layout.
 */
@Composable
fun HomeScreenHeader(
    addressTitle: String,
    namedScrollBehavior: TopAppBarScrollBehavior,
    homeScreenState: HomeScreenState,
    navigationAction: (HomeNavigationAction) -> Unit,
    onEvent: (HomeEvent) -> Unit,
    subtitle: String?,
) {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .background(brush = Brush.linearGradient(colors = homeScreenState.selectedTab.backgroundColor)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The flag is read on each recomposition, so changing it in state swaps the whole header
        // layout.
        if (homeScreenState.isNewDesignPhaseThreeEnable)
            HeaderDesignPhaseThree(
                addressTitle = addressTitle,
                scrollBehavior = namedScrollBehavior,
                homeScreenState = homeScreenState,
                navigationAction = { navigationAction(it) },
                onEvent = { onEvent(it) },
                subtitle = subtitle,
            )
        else
            HeaderDesignPhaseTwo(
                addressTitle = addressTitle,
                scrollBehavior = namedScrollBehavior,
                homeScreenState = homeScreenState,
                navigationAction = { navigationAction(it) },
                onEvent = { onEvent(it) },
            )
    }
}

/**
 * Layout used when the phase-three flag is off.
 */
@Composable
private fun HeaderDesignPhaseTwo(
    addressTitle: String,
    scrollBehavior: TopAppBarScrollBehavior,
    homeScreenState: HomeScreenState,
    navigationAction: (HomeNavigationAction) -> Unit,
    onEvent: (HomeEvent) -> Unit,
) {
    val categories = homeScreenState.verticalTabs

    // The two nulls leave optional app bar arguments empty; the phase-three header passes subtitle
    // in the first of these positions.
    FendevikHomeAppBar(
        scrollBehavior,
        isCollapsed(scrollBehavior),
        addressTitle,
        null,
        null,
        onSearchClicked = {
            navigationAction(
                HomeNavigationAction.NavigateToSearch(
                    verticalTabId = homeScreenState.selectedTab.verticalTabType.id,
                    isGroceriesAvailable = homeScreenState.verticalTabs.any { it.verticalTabType == VerticalTabType.GROCERY },
                ),
            )
        },
        onLocationClicked = {
            onEvent.invoke(LocationClicked)
            navigationAction.invoke(HomeNavigationAction.NavigateToUserLocations)
        },
    )

    // With no tabs the strip is skipped, leaving only the app bar.
    if (categories.isNotEmpty())
        // isExpanded gets isCollapsed's result directly, while the collapsed and expanded heights
        // come from verticalTabWidth and horizontalTabWidth for the current tab count.
        VerticalTabs(
            onTabSelected = { event -> onEvent.invoke(event) },
            tabItems = categories,
            isExpanded = isCollapsed(scrollBehavior),
            selectedTab = homeScreenState.selectedTab,
            selectedIndex = homeScreenState.currentTabIndex,
            collapsedTabHeight = verticalTabWidth(categories.size),
            expandedTabHeight = horizontalTabWidth(categories.size),
        )
}

@Composable
private fun HeaderDesignPhaseThree(
    addressTitle: String,
    scrollBehavior: TopAppBarScrollBehavior,
    homeScreenState: HomeScreenState,
    navigationAction: (HomeNavigationAction) -> Unit,
    onEvent: (HomeEvent) -> Unit,
    subtitle: String?,
) {
    val categories = homeScreenState.verticalTabs

    // Same wiring as phase two, but with the centered app bar and subtitle in the fourth position.
    FendevikCenterAlignedHomeAppBar(
        scrollBehavior,
        isCollapsed(scrollBehavior),
        addressTitle,
        subtitle,
        null,
        onSearchClicked = {
            navigationAction(
                HomeNavigationAction.NavigateToSearch(
                    verticalTabId = homeScreenState.selectedTab.verticalTabType.id,
                    isGroceriesAvailable = homeScreenState.verticalTabs.any { it.verticalTabType == VerticalTabType.GROCERY },
                ),
            )
        },
        onLocationClicked = {
            onEvent.invoke(LocationClicked)
            navigationAction.invoke(HomeNavigationAction.NavigateToUserLocations)
        },
    )

    if (categories.isNotEmpty())
        // The collapse flag is inverted here, so tabs are vertical while the bar is not collapsed;
        // the same two helpers size selected and unselected tabs.
        AlFeelTabs(
            onTabSelected = { event -> onEvent.invoke(event) },
            tabItems = categories,
            isVertical = !isCollapsed(scrollBehavior),
            selectedTab = homeScreenState.selectedTab,
            selectedIndex = homeScreenState.currentTabIndex,
            selectedWidth = verticalTabWidth(categories.size),
            unselectedWidth = horizontalTabWidth(categories.size),
        )
}
