/*
 * Holds composable lambdas as values of one object so they can be passed around as content. The
 * Brush-taking lambdas draw shimmer placeholders with a brush supplied by the caller, while the
 * LazyItemScope lambdas are ready-made lazy-list item content for loading, empty and progress
 * states.
 */
package net.fendevik.myfavorites.presentation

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
import net.fendevik.core.theme.AppColors
import net.fendevik.myfavorites.presentation.components.EmptyFavouriteScreen
import net.fendevik.myfavorites.presentation.components.FavouriteItemShimmer
import net.fendevik.restaurants.presentation.components.RestaurantShimmer

object `ComposableSingletons$FavouritesScreenKt` {

    /**
     * Forwards the caller's brush unchanged to one favourite placeholder.
     */
    val favouriteItemShimmer: @Composable (Brush) -> Unit = { brush ->
        FavouriteItemShimmer(brush)
    }

    val restaurantShimmer: @Composable (Brush) -> Unit = { brush ->
        RestaurantShimmer(brush)
    }

    // Placeholder list shown while favourites are loading
    val shimmerList: @Composable LazyItemScope.() -> Unit = {
        repeat(11) {
            // BaseShimmer receives the brush-taking lambda, not a brush. This draws eleven
            // placeholders.
            BaseShimmer(restaurantShimmer)
        }
    }

    /**
     * The message is read from resources at composition, so it follows the current configuration.
     */
    val emptyFavourites: @Composable LazyItemScope.() -> Unit = {
        EmptyFavouriteScreen(stringResource(R.string.lbl_no_favourites_msg))
    }

    /**
     * The 15 dp padding around the 30 dp indicator gives it a 60 dp square footprint.
     */
    val loadingIndicator: @Composable LazyItemScope.() -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier
                .padding(15.dp)
                .size(30.dp),
            color = AppColors.progressColor()
        )
    }

    /**
     * All eleven placeholders share the one brush passed in.
     */
    val restaurantShimmerList: @Composable (Brush) -> Unit = { brush ->
        repeat(11) {
            RestaurantShimmer(brush)
        }
    }
}
