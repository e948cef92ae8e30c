/*
 * Holds four shared composable lambdas that serve as lazy-list content for a search results
 * screen: shimmer placeholders, a progress spinner and an empty-result view. The shimmer list
 * lambda calls BaseShimmer with the restaurant shimmer lambda. BaseShimmer hands that lambda a
 * Brush, which it forwards to RestaurantShimmer. The progress and empty-result lambdas stand alone
 * and only read theme values and app resources. Because all four are fields of a single object,
 * each is built once and reused on every recomposition that references it.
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
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.noResultTextColor
import net.fendevik.core.theme.progressIndicatorColor
import net.fendevik.restaurants.presentation.components.RestaurantShimmer

object `ComposableSingletons$SearchResultsScreenKt` {

    /**
     * Passes its argument straight to RestaurantShimmer and is kept as one shared instance for
     * every BaseShimmer call.
     */
    val restaurantShimmerLambda: @Composable (Brush) -> Unit = {
        RestaurantShimmer(it)
    }

    // Placeholder rows shown while the first results are loading
    val shimmerListLambda: @Composable LazyItemScope.() -> Unit = {
        repeat(11) {
            // repeat(11) emits eleven BaseShimmer placeholders one after another inside this
            // single list item, so one item fills the space of eleven rows.
            BaseShimmer(restaurantShimmerLambda)
        }
    }

    /**
     * Spinner appended to the list: 30 dp wide, with 15 dp of padding on every side and the
     * theme's progress color.
     */
    val progressItemLambda: @Composable LazyItemScope.() -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier
                .padding(15.dp)
                .size(30.dp),
            color = progressIndicatorColor
        )
    }

    /**
     * Full-width column that centers an image above a text label horizontally; both read the
     * lbl_no_result string.
     */
    val emptyResultLambda: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The label's string doubles as the image's content description, so accessibility
            // services announce the same message that the text shows.
            Image(
                painter = painterResource(R.drawable.ic_searchempty),
                contentDescription = stringResource(R.string.lbl_no_result),
                modifier = Modifier.padding(top = 100.dp)
            )
            // Sits 30 dp below the image, drawn at 14 sp in medium weight with the theme font
            // family and centered text.
            Text(
                text = stringResource(R.string.lbl_no_result),
                modifier = Modifier.padding(top = 30.dp),
                color = noResultTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = currentFontFamily,
                textAlign = TextAlign.Center
            )
        }
    }
}
