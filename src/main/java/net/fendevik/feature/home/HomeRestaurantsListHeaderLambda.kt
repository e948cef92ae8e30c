/*
 * Exposes one shared composable lambda that draws the restaurant list header: a full-width box
 * with 26 dp padding holding centered, secondary-colored paragraph text from a string resource.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme

internal object HomeRestaurantsListHeaderLambda {
    /**
     * Created once as a property of the object, so every caller passing it as a lazy list item
     * gets the same lambda instance.
     */
    val instance: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(26.dp),
            contentAlignment = Alignment.Center,
        ) {
            // TextAlign.Center keeps wrapped lines centered; the Box alignment only centers the
            // text block as a whole.
            Text(
                text = stringResource(R.string.restaurants_list_header),
                color = EvolvTheme.colors.content.secondary.color,
                style = EvolvTheme.typography.paragraph.medium.regular,
                textAlign = TextAlign.Center,
            )
        }
    }
}
