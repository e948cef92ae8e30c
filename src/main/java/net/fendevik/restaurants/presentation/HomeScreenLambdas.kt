/*
 * Holds reusable composable blocks for the home screen: shimmer placeholders drawn with a
 * caller-supplied Brush, lazy-list item bodies for the unsupported-location notice, the error
 * state, skeleton rows and a loading spinner, plus two empty content blocks. The LazyItemScope
 * blocks run as list items. The Brush blocks are handed to a shimmer host, as lambda6 does with
 * lambda5.
 */
package net.fendevik.restaurants.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.core.basecomponents.ErrorScreen
import net.fendevik.core.theme.ThemeColors
import net.fendevik.restaurants.presentation.components.CuisinesShimmer
import net.fendevik.restaurants.presentation.components.HomeBannerShimmer
import net.fendevik.restaurants.presentation.components.LocationNotSupported
import net.fendevik.restaurants.presentation.components.RestaurantShimmer

/** Shared composable lambdas of the home screen that capture no state. */
object HomeScreenLambdas {
    val lambda1: @Composable (Brush) -> Unit = { brush ->
        HomeBannerShimmer(brush = brush)
    }

    val lambda2: @Composable (Brush) -> Unit = { brush ->
        CuisinesShimmer(brush = brush)
    }

    /**
     * Unsupported-location notice followed by 20 dp of spacing before the next list item.
     */
    val lambda3: @Composable LazyItemScope.() -> Unit = {
        LocationNotSupported()
        Spacer(
            modifier = Modifier
                .height(
                    20.dp,
                ),
        )
    }

    /**
     * fillParentMaxSize makes the error screen take the full size of the enclosing lazy list's
     * viewport, not just the height of one row.
     */
    val lambda4: @Composable LazyItemScope.() -> Unit = {
        ErrorScreen(
            modifier = Modifier
                .fillParentMaxSize(),
            false,
            titleErrorMassage = stringResource(StringResourceIds.errorTitle),
            errorMassage = stringResource(StringResourceIds.errorActionText),
        )
        Spacer(
            modifier = Modifier
                .height(
                    20.dp,
                ),
        )
    }

    val lambda5: @Composable (Brush) -> Unit = { brush ->
        RestaurantShimmer(brush = brush)
    }

    /**
     * Eleven skeleton restaurant rows, each wrapped in its own BaseShimmer around lambda5.
     */
    val lambda6: @Composable LazyItemScope.() -> Unit = {
        repeat(
            11,
        ) {
            BaseShimmer(lambda5)
        }
    }

    /**
     * The loading spinner takes 60 dp square: a 30 dp indicator inside 15 dp of padding on each
     * side.
     */
    val lambda7: @Composable LazyItemScope.() -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier
                .padding(
                    15.dp,
                )
                .size(
                    30.dp,
                ),
            color = ThemeColors.red,
        )
    }

    val lambda8: @Composable (Brush) -> Unit = { brush ->
        HomeBannerShimmer(brush = brush)
    }

    val lambda9: @Composable (Brush) -> Unit = { brush ->
        CuisinesShimmer(brush = brush)
    }

    /**
     * Unlike lambda6, this draws all eleven restaurant placeholders with the single brush it is
     * given, instead of one shimmer host per row.
     */
    val lambda10: @Composable (Brush) -> Unit = { brush ->
        repeat(
            11,
        ) {
            RestaurantShimmer(brush = brush)
        }
    }

    /**
     * Both of these blocks render nothing when invoked.
     */
    val lambda11: @Composable () -> Unit = {}
    val lambda12: @Composable () -> Unit = {}
}
