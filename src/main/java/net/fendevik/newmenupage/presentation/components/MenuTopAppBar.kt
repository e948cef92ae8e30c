/*
 * Builds a top bar by delegating to BaseTopAppBar. The first action opens the modal bottom sheet
 * through the caller's coroutine scope. The second action's icon follows isHighlighted, and its
 * click goes to onSecondaryActionClick. Back presses call onActionClick and do nothing when it is
 * null. The container color is picked from feature flags and app config.
 */
package net.fendevik.newmenupage.presentation.components

import androidx.compose.material.ExperimentalMaterialApi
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

/**
 * The opt-in is required because ModalBottomSheetState belongs to Material's experimental API.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MenuTopAppBar(
    title: String = "",
    navigator: DestinationsNavigator,
    modalBottomSheetState: ModalBottomSheetState,
    scope: CoroutineScope,
    onActionClick: (() -> Unit)? = null,
    onSecondaryActionClick: (() -> Unit)? = null,
    isHighlighted: Boolean
) {
    BaseTopAppBar(
        navigator = navigator,
        title = title,
        firstActionIcon = DrawableIds.bottomSheetIcon,
        onFirstActionClick = {
            scope.launch {
                // The icon shows the share sheet, run in scope so the handler returns at once.
                modalBottomSheetState.show()
            }
        },
        secondActionIcon = if (isHighlighted) DrawableIds.highlightedIcon else DrawableIds.defaultIcon,
        onSecondActionClick = onSecondaryActionClick,
        onBackClick = { onActionClick?.invoke() },
        containerColor = when {
            // Branches are checked in order, so with both flags on the bar uses
            // ThemeColors.container. isLoading matters only when both flags are off, and red is
            // the fallback.
            FeatureFlags.isRemoteFeature61 -> ThemeColors.container
            FeatureFlags.isRemoteFeature34 -> ThemeColors.alternateContainer
            AppConfig.isLoading -> Color.Transparent
            else -> ThemeColors.red
        }
    )
}
