/*
 * Shows a search app bar made of a back arrow followed by a search field in one row. The caller
 * owns the search text as a State and receives each edit through onSearchKeyChange.
 * FendevikSearchAppBar reads the current text and passes it, with the callback, to SearchView,
 * which sets up the Evolv SearchBar. Taps on the arrow call onBackClicked.
 */
package net.fendevik.core.ui.appbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.fendevik.evolv.components.search.SearchBar
import com.fendevik.evolv.components.search.SearchProperties
import com.fendevik.evolv.foundation.theme.EvolvTheme

import net.fendevik.core.ui.R

/**
 * The search text is never stored here, so the field only shows an edit once the caller updates
 * the State it passed in.
 */
@Composable
fun FendevikSearchAppBar(
    searchKey: State<String>,
    onSearchKeyChange: (String) -> Unit,
    onBackClicked: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = EvolvTheme.spacing.small),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The modifier clips before clickable, so the click indication is drawn inside the
            // theme's shape.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "back",
                modifier = Modifier
                    .size(EvolvTheme.iconSizes.small)
                    .clip(shape = EvolvTheme.shapes.earth)
                    .clickable { onBackClicked() },
            )

            // The State is read at this point, so any change to its value recomposes this call.
            SearchView(searchKey.value, onSearchKeyChange)
        }

    }
}


/**
 * The search field holds no state of its own: it shows searchKey and reports every edit through
 * onSearchKeyChange.
 */
@Composable
fun SearchView(searchKey: String, onSearchKeyChange: (String) -> Unit) {
    SearchBar(
        value = searchKey,
        onValueChange = onSearchKeyChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(all = EvolvTheme.spacing.small),
        placeholder = stringResource(id = R.string.search_placeholder),
        placeholderImage = painterResource(R.drawable.search_3),
        style = SearchProperties.Style.Default,
        size = SearchProperties.Size.Regular
    )

}
