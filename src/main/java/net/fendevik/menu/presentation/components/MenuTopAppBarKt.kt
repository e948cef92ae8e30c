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
        firstActionIcon = DrawableIds.closeIcon,
        onFirstActionClick = {
            scope.launch { modalBottomSheetState.hide() }
        },
        secondActionIcon = if (isFavorite) {
            DrawableIds.favoriteIconSelected
        } else {
            DrawableIds.favoriteIconUnselected
        },
        onSecondActionClick = { onActionClick?.invoke() },
        onBackClick = onBackClick,
        // Colour depends on the enabled feature flags, falling back to the app state
        containerColor = when {
            // The primary colour is checked first, so it wins when both flags are on; the
            // onboarding white applies only when neither flag is on.
            FeatureFlags.isPrimaryAppBarTintEnabled -> ThemeColors.primary
            FeatureFlags.isDarkAppBarTintEnabled -> ThemeColors.surfaceDark
            else -> if (AppConfig.onboarding) Color.White else ThemeColors.surfaceLight
        }
    )
}
