package net.fendevik.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.fendevik.evolv.components.buttons.iconButton.IconButtonProperties
import com.fendevik.evolv.components.navigation.FloatingNavigationHeader
import com.fendevik.evolv.components.navigation.FloatingNavigationHeaderProperties
import com.fendevik.evolv.components.navigation.LeadingActions
import com.fendevik.evolv.components.navigation.MiddleAction
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.feature.home.presentation.data.RestaurantNavigation

/**
 * Header for the category restaurants list: a back button, and a title that opens a dialog when
 * clicked. (The decompiled Java lambda of this header, in Kotlin: Java cannot call the value-class
 * MiddleAction.)
 */
@Composable
fun CategoryRestaurantsListContent(
    state: RestaurantsListScreenState,
    isDialogShown: MutableState<Boolean>,
    onRestaurantClick: (RestaurantNavigation) -> Unit,
) {
    // A null title or a null icon URL becomes "", so the header always receives non-null strings.
    FloatingNavigationHeader(
        modifier = Modifier.fillMaxWidth().background(EvolvTheme.colors.surface.primary.color),
        leadingActions = LeadingActions(
            FloatingNavigationHeaderProperties.FloatingNavigationHeaderItem.IconItem(
                FloatingNavigationHeaderProperties.HeaderIcon.PainterHeaderIcon(painterResource(HomeIconResources.iconResIdA)),
                { onRestaurantClick(RestaurantNavigation.NavigateBackEvent) },
                IconButtonProperties.Style.Tertiary
            )
        ),
        // Only ever sets the flag to true; the sheet's dismissal sets it back.
        middleAction = MiddleAction(
            FloatingNavigationHeaderProperties.FloatingNavigationHeaderItem.TextItem(
                { isDialogShown.value = true },
                state.categoryTitle ?: "",
                icon = FloatingNavigationHeaderProperties.HeaderIcon.UrlHeaderIcon(state.categoryIconUrl ?: "")
            )
        )
    )
}
