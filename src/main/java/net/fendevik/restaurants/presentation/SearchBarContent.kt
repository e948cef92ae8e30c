/*
 * Renders the home search bar and opens the search screen when it is tapped. Feature flags and the
 * AppConfig loading flag set the bar's background. The same three conditions, checked in a fixed
 * order, pick an optional background image for the search screen. A tap navigates only while
 * sheetOpen is true and the screen is resumed.
 */
package net.fendevik.restaurants.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.dropUnlessResumed
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.SearchBar
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.ThemeColors
import net.fendevik.destinations.SearchScreenDestination
import net.fendevik.featureFlags.FeatureFlags

/**
 * sheetOpen is read only at click time, and this class never writes it.
 */
internal class SearchBarContent(
    private val onNavigate: (Direction) -> Unit,
    private val sheetOpen: MutableState<Boolean>
) {
    @Composable
    fun AnimatedVisibilityScope.RenderSearchBar() {
        // With any header theme on, or while AppConfig is loading, the background stays
        // Unspecified. Only when none of the three apply is the bar painted with
        // ThemeColors.red.
        SearchBar(
            modifier = Modifier
                .background(
                    if (FeatureFlags.isAltHeaderThemeEnabled || FeatureFlags.isHeaderThemeEnabled || AppConfig.isLoading) {
                        Color.Unspecified
                    } else {
                        ThemeColors.red
                    }
                ),
            shape = PaddingValues(bottom = 12.dp),
            placeholder = stringResource(id = StringResourceIds.searchHint),
            // Clicks are ignored while the screen is not resumed
            onSearch = dropUnlessResumed(
                block = remember(onNavigate) {
                    { navigateToSearchHint(onNavigate, sheetOpen) }
                }
            )
        )
    }

    private fun navigateToSearchHint(
        onNavigate: (Direction) -> Unit,
        sheetOpen: MutableState<Boolean>
    ) {
        // Navigation happens only when the list is shown. Otherwise the click does nothing.
        if (sheetOpen.value) onNavigate(
            SearchScreenDestination.buildRoute(
                customBackgroundImageId = when {
                    // The when order gives the header theme priority. With both theme flags on,
                    // the result is headerThemeSearchIcon. With no theme flag and AppConfig not
                    // loading, null is passed.
                    FeatureFlags.isHeaderThemeEnabled -> DrawableIds.headerThemeSearchIcon
                    FeatureFlags.isAltHeaderThemeEnabled -> DrawableIds.altHeaderThemeSearchIcon
                    AppConfig.isLoading -> DrawableIds.loadingSearchIcon
                    else -> null
                }
            )
        )
    }
}
