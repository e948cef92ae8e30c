/*
 * Shows a group's contacts in a bottom-sheet panel. It has a header row with an icon and a title,
 * then a four-column lazy grid with one memberContact cell per ContactModel, then a fixed gap and
 * a primary button. The grid's scroll state is remembered so that it persists across
 * recompositions.
 */
package net.fendevik.sharegroup.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.ThemeSizes
import net.fendevik.trackdriver.domain.model.ContactModel

/**
 * With an empty membersList, only the header, the spacer and the button appear, because the grid
 * has no cells.
 */
@Composable
fun GroupMembersBottomSheet(
    membersList: List<ContactModel>
) {
    // Keeping the grid state in remember keeps the scroll position when the sheet recomposes.
    val gridState = rememberLazyGridState()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = ThemeColors.sheetBackground,
            )
            .padding(15.dp)
    ) {
        Row(
            modifier = Modifier.padding(12.dp)
        ) {
            Icon(
                painter = painterResource(DrawableIds.ic_members),
                contentDescription = "Members",
            )
            Text(
                text = stringResource(StringResourceIds.group_members_title),
                color = ThemeColors.surfaceDark,
                fontSize = 20.sp
            )
        }

        // Fixed(4) fills the grid row by row. For example, ten members give rows of 4, 4 and 2.
        // The bottom padding equals ThemeSizes.appBarHeight.
        LazyVerticalGrid(
            modifier = Modifier
                .padding(bottom = ThemeSizes.appBarHeight)
                .fillMaxWidth(),
            state = gridState,
            columns = GridCells.Fixed(4)
        ) {
            // A null name becomes an empty string, so memberContact always gets a non-null name.
            itemsIndexed(
                items = membersList,
            ) { index, item ->
                memberContact(name = item.name ?: "", bitmap = item.image)
            }
        }

        // This 50dp gap below the grid stays the same for any number of members.
        Spacer(modifier = Modifier.height(50.dp))

        PrimaryButton(stringResource(StringResourceIds.group_members_button)) {
        }
    }
}
