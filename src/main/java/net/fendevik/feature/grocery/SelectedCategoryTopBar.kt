/*
 * Draws a floating navigation header for a selected category, with an icon button at each end and
 * a tappable middle label showing the category name beside an image loaded from the given URL.
 * Each of the three parts sends taps to its own callback. The two end icons come from drawable ids
 * in GroceryDrawableIds, and both are styled as small tertiary icon buttons.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.fendevik.evolv.components.buttons.iconButton.IconButtonProperties
import com.fendevik.evolv.components.navigation.FloatingNavigationHeader
import com.fendevik.evolv.components.navigation.FloatingNavigationHeaderProperties
import com.fendevik.evolv.components.navigation.LeadingActions
import com.fendevik.evolv.components.navigation.MiddleAction
import com.fendevik.evolv.components.navigation.TrailingActions
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * All three callbacks default to empty lambdas, so a caller that passes none gets a header whose
 * taps do nothing. categoryImage is used as a URL, not as a resource id.
 */
@Composable
fun SelectedCategoryTopBar(
    categoryName: String,
    categoryImage: String,
    onNavigationClick: () -> Unit = {},
    onActionClick: () -> Unit = {},
    onCategoryClick: () -> Unit = {}
) {
    // Padding comes before background in the chain, so the primary color fills only the area
    // inside the large spacing inset and the padding itself stays uncolored. fillMaxWidth
    // stretches the header across its parent.
    FloatingNavigationHeader(
        modifier = Modifier
            .padding(EvolvTheme.spacing.large)
            .fillMaxWidth()
            .background(EvolvTheme.colors.bg.primary.color),
        leadingActions = LeadingActions(
            firstAction = FloatingNavigationHeaderProperties.FloatingNavigationHeaderItem.IconItem(
                icon = FloatingNavigationHeaderProperties.HeaderIcon.PainterHeaderIcon(
                    painter = painterResource(GroceryDrawableIds.navigationIcon),
                ),
                onClick = onNavigationClick,
                style = IconButtonProperties.Style.Tertiary,
                size = IconButtonProperties.Size.Small
            )
        ),
        trailingActions = TrailingActions(
            firstAction = FloatingNavigationHeaderProperties.FloatingNavigationHeaderItem.IconItem(
                icon = FloatingNavigationHeaderProperties.HeaderIcon.PainterHeaderIcon(
                    painter = painterResource(GroceryDrawableIds.actionIcon),
                ),
                onClick = onActionClick,
                style = IconButtonProperties.Style.Tertiary,
                size = IconButtonProperties.Size.Small
            )
        ),
        middleAction = MiddleAction(
            FloatingNavigationHeaderProperties.FloatingNavigationHeaderItem.TextItem(
                onClick = onCategoryClick,
                label = categoryName,
                icon = FloatingNavigationHeaderProperties.HeaderIcon.UrlHeaderIcon(
                    imageUrl = categoryImage
                )
            )
        )

    )
}
