/*
 * Supplies the composable building blocks for the typed-search results list: a restaurant-style
 * shimmer row, a block of placeholder rows, a loading spinner and an empty-results message. Each
 * piece is a lambda kept in a private holder object, and the public values at the end simply point
 * at those lambdas. The three item lambdas run with a LazyItemScope receiver, so they are meant to
 * be called from inside a lazy list's item content.
 */
package net.fendevik.searchresults.presentation.typedsearch

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.core.theme.ThemeColors.onPrimary
import net.fendevik.core.theme.ThemeColors.red
import net.fendevik.restaurants.presentation.components.RestaurantShimmer

object SearchResultsComposables {
    
    private object SearchHeaderLambda {
        /**
         * Takes the brush as a parameter and hands it straight to RestaurantShimmer, so the colour
         * animation is decided by whoever invokes this lambda.
         */
        val Content: @Composable (value: Brush) -> Unit = { value -> RestaurantShimmer(value) }
    }
    
    private object PlaceholderItemsLambda {
        // Shimmer placeholders shown while results load
        val Content: @Composable LazyItemScope.() -> Unit = {
            repeat(11) {
                // Passes the brush-taking lambda itself as the shimmer type rather than calling
                // it, so all 11 rows draw the restaurant-shaped shimmer.
                BaseShimmer(shimmerType = SearchHeaderLambda.Content)
            }
        }
    }
    
    private object LoadingIndicatorLambda {
        /**
         * The spinner gets 15dp padding on every side at a 30dp size, so it takes up 60dp in the
         * list.
         */
        val Content: @Composable LazyItemScope.() -> Unit = {
            CircularProgressIndicator(
                modifier = Modifier.padding(15.dp).size(30.dp),
                color = red
            )
        }
    }
    
    private object EmptyStateLambda {
        val Content: @Composable LazyItemScope.() -> Unit = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The same string resource is used as the image's content description and as the
                // visible text below it.
                Image(
                    painterResource(R.drawable.ic_search_empty),
                    contentDescription = stringResource(R.string.search_empty_message),
                    modifier = Modifier.padding(top = 100.dp)
                )
                // Top padding of 30dp sits under the image, which already has 100dp above it, so
                // the message starts about 130dp plus the image height below the column's top.
                Text(
                    text = stringResource(R.string.search_empty_message),
                    modifier = Modifier.padding(top = 30.dp),
                    color = onPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = getCurrentFontFamily(),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
    /**
     * The holder objects are created only once, so each public value hands out the same lambda
     * instance on every read.
     */
    val headerLambda: @Composable (value: Brush) -> Unit = SearchHeaderLambda.Content
    val placeholderLambda: @Composable LazyItemScope.() -> Unit = PlaceholderItemsLambda.Content
    val loadingLambda: @Composable LazyItemScope.() -> Unit = LoadingIndicatorLambda.Content
    val emptyStateLambda: @Composable LazyItemScope.() -> Unit = EmptyStateLambda.Content
    
}
