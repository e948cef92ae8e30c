package net.fendevik.core.ui.appbar

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import net.fendevik.core.ui.FendevikCenterAlignedHomeAppBarActions
import net.fendevik.core.ui.FendevikCenterAlignedHomeAppBarContent

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FendevikCenterAlignedHomeAppBar(
    scrollBehavior: TopAppBarScrollBehavior?,
    visible: Boolean,
    title: String?,
    subtitle: String?,
    iconRes: Int?,
    onSearchClicked: () -> Unit,
    onLocationClicked: () -> Unit,
    containerColor: Color = Color.Transparent,
    titleColor: Color = Color.Transparent,
    iconColor: Color = Color.Unspecified,
) {
    // The navigation icon always comes from AppBarNavigationSlot, so every caller gets the same
    // one.
    val slot = AppBarNavigationSlot.slot
    // onSearchClicked drives both the title content and the search action. onLocationClicked is
    // reached only through the title tap inside the actions. The container and title colours
    // default to transparent unless the caller passes others.
    CenterAlignedTopAppBar(
        title = {
            FendevikCenterAlignedHomeAppBarContent(onClick = onSearchClicked)
        },
        navigationIcon = slot,
        actions = {
            FendevikCenterAlignedHomeAppBarActions(
                iconRes = iconRes,
                title = title,
                subtitle = subtitle,
                onTitleClick = onLocationClicked,
                onAction = onSearchClicked,
                visible = visible,
            )
        },
        colors = FendevikAppBarDefaults.appBarColors(
            containerColor = containerColor,
            titleColor = titleColor,
            iconColor = iconColor,
        ),
        scrollBehavior = scrollBehavior,
    )
}
