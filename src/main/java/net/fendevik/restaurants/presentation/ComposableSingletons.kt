/*
 * Holds the home screen's loading, error and placeholder content as composable lambdas stored in
 * properties of one singleton object, so each lambda object is created once and reused. Lambdas
 * that take a Brush draw a shimmer with the brush they receive. LazyItemScope lambdas run inside a
 * lazy list item. lambda-6 links two of them by handing lambda-5 to BaseShimmer.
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
import net.fendevik.R
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.core.basecomponents.ErrorScreen
import net.fendevik.core.theme.loadingColor
import net.fendevik.restaurants.presentation.components.CuisinesShimmer
import net.fendevik.restaurants.presentation.components.HomeBannerShimmer
import net.fendevik.restaurants.presentation.components.LocationNotSupported
import net.fendevik.restaurants.presentation.components.RestaurantShimmer

// Shared composable lambdas used by the home screen (shimmers, error and loading states).
internal object `ComposableSingletons$HomeScreenKt` {
    var `lambda-1`: @Composable (Brush) -> Unit = { brush: Brush ->
        HomeBannerShimmer(brush)
    }

    var `lambda-2`: @Composable (Brush) -> Unit = { brush: Brush ->
        CuisinesShimmer(brush)
    }

    var `lambda-3`: @Composable LazyItemScope.() -> Unit = {
        LocationNotSupported()
        Spacer(Modifier.height(20.dp))
    }

    /**
     * fillParentMaxSize comes from LazyItemScope, so the error view fills the list's visible area,
     * and the 20.dp spacer separates it from any following item.
     */
    var `lambda-4`: @Composable LazyItemScope.() -> Unit = {
        ErrorScreen(
            Modifier.fillParentMaxSize(),
            false,
            stringResource(R.string.lbl_error),
            stringResource(R.string.msg_no_restaurants_now)
        )
        Spacer(Modifier.height(20.dp))
    }

    var `lambda-5`: @Composable (Brush) -> Unit = { brush: Brush ->
        RestaurantShimmer(brush)
    }

    // Placeholder list shown while restaurants are loading
    var `lambda-6`: @Composable LazyItemScope.() -> Unit = {
        repeat(11) {
            // lambda-5 is a (Brush) -> Unit and no brush exists in this scope, so the brush comes
            // from BaseShimmer.
            BaseShimmer(`lambda-5`)
        }
    }

    /**
     * 15.dp padding on each side of a 30.dp indicator gives a 60.dp square.
     */
    var `lambda-7`: @Composable LazyItemScope.() -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.padding(15.dp).size(30.dp),
            color = loadingColor()
        )
    }

    /**
     * Same body as lambda-1 but a separate var, so reassigning one leaves the other unchanged.
     */
    var `lambda-8`: @Composable (Brush) -> Unit = { brush: Brush ->
        HomeBannerShimmer(brush)
    }

    var `lambda-9`: @Composable (Brush) -> Unit = { brush: Brush ->
        CuisinesShimmer(brush)
    }

    /**
     * Unlike lambda-6, all 11 restaurant shimmers share the single brush passed in.
     */
    var `lambda-10`: @Composable (Brush) -> Unit = { brush: Brush ->
        repeat(11) {
            RestaurantShimmer(brush)
        }
    }

    /**
     * Emits nothing, so it takes no layout space.
     */
    var `lambda-11`: @Composable () -> Unit = {
    }

    var `lambda-12`: @Composable () -> Unit = {
    }
}
