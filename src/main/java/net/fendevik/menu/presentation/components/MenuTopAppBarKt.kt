package net.fendevik.menu.presentation.components

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.DrawableIds
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.ThemeColors
import net.fendevik.featureFlags.FeatureFlags

@Composable
fun MenuTopAppBar(
    title: String = "",
    navigator: DestinationsNavigator,
    modalBottomSheetState: ModalBottomSheetState,
    scope: CoroutineScope,
    onBackClick: (() -> Unit)? = null,
    onActionClick: (() -> Unit)? = null,
    isFavorite: Boolean
)
{
    // hide() suspends, so the close icon launches it in the caller's scope instead of calling it
    // directly.
    BaseTopAppBar(
        navigator,
        title = title,
        icon = DrawableIds.closeIcon,
        onIconClicked = {
            scope.launch { modalBottomSheetState.hide() }
        },
        secondIcon = if (isFavorite) {
            DrawableIds.favoriteIconSelected
        } else {
            DrawableIds.favoriteIconUnselected
        },
        onSecondIconClick = { onBackClick?.invoke() },
        onBackIconClick = onActionClick,
        // Tint depends on the enabled feature flags, falling back to the app state
        tint = when {
            // The primary tint is checked first, so it wins when both flags are on; the onboarding
            // white applies only when neither flag is on.
            FeatureFlags.isPrimaryAppBarTintEnabled() -> ThemeColors.primaryBrush
            FeatureFlags.isDarkAppBarTintEnabled() -> ThemeColors.surfaceDark
            else -> if (AppConfig.isOnboarding()) Color.White else ThemeColors.surfaceLight
        }
    )
}
