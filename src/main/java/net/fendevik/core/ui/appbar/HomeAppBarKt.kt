package net.fendevik.core.ui.appbar

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import net.fendevik.core.ui.HomeAppBarContent
import net.fendevik.core.ui.FendevikHomeAppBarContent

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FendevikHomeAppBar(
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
    // The navigation icon always comes from AppBarSlots.slotOne, so callers cannot replace it.
    val slot = AppBarSlots.slotOne
    // Search is wired to both the title and the action, so either tap calls onSearchClicked.
    // onLocationClicked is handed to HomeAppBarContent as its onBackClick.
    CenterAlignedTopAppBar(
        title = {
            FendevikHomeAppBarContent(onSearchClicked)
        },
        navigationIcon = slot,
        actions = {
            HomeAppBarContent(
                iconResId = iconRes,
                title = title,
                subtitle = subtitle,
                onBackClick = onLocationClicked,
                onActionClick = onSearchClicked,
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
