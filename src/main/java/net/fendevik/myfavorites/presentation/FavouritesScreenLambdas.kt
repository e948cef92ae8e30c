/*
 * Keeps composable lambdas for shimmer placeholders, the empty-favourites message and a loading
 * spinner as properties of one shared instance reached through the companion. The lambdas that
 * take a Brush draw shimmer shapes with a brush the caller supplies. The lambdas with a
 * LazyItemScope receiver run inside a lazy list item.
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
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.core.theme.ThemeColors
import net.fendevik.myfavorites.presentation.components.EmptyFavouriteScreen
import net.fendevik.myfavorites.presentation.components.FavouriteItemShimmer
import net.fendevik.restaurants.presentation.components.RestaurantShimmer
import net.fendevik.StringResourceIds

internal class FavouritesScreenLambdas {
    companion object {
        /**
         * Created once, when the companion is initialised, so every caller reading instance gets
         * the same lambda objects.
         */
        val instance = FavouritesScreenLambdas()
    }

    val loadingRowLambda: @Composable (Brush) -> Unit = { brush ->
        FavouriteItemShimmer(brush)
    }

    val brushPlaceholderLambda: @Composable (Brush) -> Unit = { brush ->
        RestaurantShimmer(brush)
    }

    /**
     * Calls BaseShimmer eleven times and hands it brushPlaceholderLambda each time, so the shape
     * drawn is RestaurantShimmer with whatever brush BaseShimmer passes in.
     */
    val dummyRowLambda: @Composable (LazyItemScope.() -> Unit) = {
        repeat(11) {
            BaseShimmer(brushPlaceholderLambda)
        }
    }

    /**
     * stringResource needs a composition, so the message is resolved each time this item composes.
     */
    val emptyIconLambda: @Composable (LazyItemScope.() -> Unit) = {
        EmptyFavouriteScreen(stringResource(StringResourceIds.emptyFavouritesMessage))
    }

    val spinnerLambda: @Composable (LazyItemScope.() -> Unit) = {
        CircularProgressIndicator(
            modifier = Modifier
                .padding(15.dp)
                .size(30.dp),
            color = ThemeColors.red
        )
    }

    /**
     * Unlike dummyRowLambda, this draws eleven RestaurantShimmer copies directly with the caller's
     * brush and skips BaseShimmer.
     */
    val brushRepeatLambda: @Composable (Brush) -> Unit = { brush ->
        repeat(11) { RestaurantShimmer(brush) }
    }
}
