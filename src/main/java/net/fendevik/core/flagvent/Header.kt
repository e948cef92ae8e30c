/*
 * Builds the feature-flag screen header as a row with a refresh icon, a search field and a filter
 * dropdown. The caller holds all the state. Each piece only shows the query and filter it is given
 * and reports edits, selections and refresh taps back through callbacks.
 */
package net.fendevik.core.flagvent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import com.fendevik.evolv.components.foundation.Icon
import com.fendevik.evolv.foundation.indication.rememberIndication
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.sharedcomponent.textfield.FendevikOutlinedTextField
import androidx.compose.material3.Icon as MaterialIcon

@Composable
private fun SearchView(
    modifier: Modifier = Modifier,
    text: String,
    onQueryChange: (String) -> Unit
) {
    // The field shows the given text and forwards every edit, so the caller must feed the new
    // query back for typing to appear.
    FendevikOutlinedTextField(
        text = text,
        onTextChange = {
            onQueryChange(it)
        },
        modifier = modifier,
        placeholder = {
            Text(text = "Search")
        },
        leadingIcon = {
            MaterialIcon(imageVector = Icons.Default.Search, contentDescription = null)
        },
        // Clears the current query
        trailingIcon = {
            if (text.isNotEmpty()) {
                // Clearing sends an empty query through the same callback as typing, and the
                // button disappears once the text is empty.
                IconButton(onClick = { onQueryChange("") }) {
                    MaterialIcon(imageVector = Icons.Default.Clear, contentDescription = null)
                }
            }
        },
    )
}

@Composable
fun Header(
    text: String,
    selectedFilter: FlagValueSerializerHolder?,
    onValueChange: (String) -> Unit,
    onFilterChange: (FlagValueSerializerHolder?) -> Unit,
    refreshFeatureFlags: () -> Unit,
) {
    // The icon and the dropdown keep their own widths, and weight(1f) gives the search field
    // whatever space remains.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ForceRefreshView(onClick = refreshFeatureFlags)
        SearchView(
            text = text,
            onQueryChange = onValueChange,
            modifier = Modifier.weight(1f),
        )
        // A null selection is passed unchanged to FilterDropDown and can come back through
        // onFilterChange.
        FilterDropDown(
            selectedItem = selectedFilter,
            onSelect = onFilterChange,
        )
    }
}

@Composable
private fun ForceRefreshView(onClick: () -> Unit) {
    // This uses the design-system Icon, while SearchView uses the material3 Icon imported as
    // MaterialIcon to avoid the name clash. The remembered interaction source and
    // rememberIndication(bounded = false) let the press effect spread beyond the icon's bounds.
    Icon(
        painter = rememberVectorPainter(Icons.Default.Refresh),
        contentDescription = null,
        modifier = Modifier
            .size(EvolvTheme.iconSizes.medium)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = rememberIndication(bounded = false),
                onClick = {
                    onClick()
                }
            ),
        tint = EvolvTheme.colors.content.primary.color
    )
}
