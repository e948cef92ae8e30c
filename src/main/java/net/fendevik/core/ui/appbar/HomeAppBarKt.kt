package net.fendevik.core.ui.appbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.appbar.components.AddressView
import net.fendevik.core.ui.appbar.components.HomeAppBarSearchView
import net.fendevik.core.ui.appbar.components.SearchIcon
import net.fendevik.core.ui.appbar.components.WalletView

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
    // The navigation icon slot is empty. Search is wired to both the title and the action, so
    // either tap calls onSearchClicked; the address calls onLocationClicked.
    CenterAlignedTopAppBar(
        title = {
            HomeAppBarSearchView(onSearchClicked = { onSearchClicked() })
        },
        navigationIcon = {},
        actions = {
            // weight(1f) gives the address column the row width left over once the wallet view
            // and the action icon are measured.
            Column(
                modifier = Modifier
                    .padding(horizontal = EvolvTheme.spacing.large)
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.xSmall),
            ) {
                AddressView(firstLine = title, secondLine = subtitle, onLocationClicked = { onLocationClicked() })
            }
            WalletView(balance = iconRes)
            // When visible changes, the search icon fades over 200 ms while it scales. The
            // address and wallet views stay in place.
            AnimatedVisibility(
                visible = visible,
                enter = fadeIn(tween(200)) + scaleIn(),
                exit = fadeOut(tween(200)) + scaleOut()
            ) {
                SearchIcon(onSearchClicked = { onSearchClicked() })
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = containerColor,
            scrolledContainerColor = containerColor,
            navigationIconContentColor = iconColor,
            titleContentColor = titleColor,
            actionIconContentColor = iconColor,
        ),
        scrollBehavior = scrollBehavior,
    )
}
